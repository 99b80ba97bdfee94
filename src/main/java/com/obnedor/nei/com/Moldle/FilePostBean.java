/*
 * Holds one stored file's reply: an int id plus name, saveName, fileType, library and saveLibrary
 * strings, all read-only through getters.
 */
package com.obnedor.nei.com.Moldle;

public class FilePostBean {
    private int id;
    private String saveName;
    private String fileType;
    private String saveLibrary;
    private String library;
    private String name;

    public int getId() { return id; }
    public String getSaveName() { return saveName; }
    public String getFileType() { return fileType; }
    public String getSaveLibrary() { return saveLibrary; }
    public String getLibrary() { return library; }
    public String getName() { return name; }
}
