// Stand-in for the JPush client SDK 3.x (not served by any registry here): only the members this app uses.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
