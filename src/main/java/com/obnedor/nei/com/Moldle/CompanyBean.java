/*
 * Carries a company list: a count plus DataBean records. Each record holds a company's id and type
 * and its name, phone, addresses, tax number, bank details, introduction and admin account text.
 * Only DataBean is Serializable, so one record can be put whole into an Intent or Bundle but the
 * outer CompanyBean cannot.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;
import java.util.List;

public class CompanyBean {
    private int count;
    private List<DataBean> data;

    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    /**
     * All fields are primitives or Strings, so default serialization covers the whole record.
     */
    public static class DataBean implements Serializable {
        /**
         * id is the only field with a getter and no setter, so edits made through the setters
         * leave the record's identity as it was.
         */
        private int id;
        /**
         * A plain int, so a value that is never filled reads as 0.
         */
        private int companyType;
        private String name;
        private String phone;
        private String workAddress;
        private String taxationNumber;
        private String companyAddress;
        private String bank;
        private String bankAccount;
        private String companyIntroduction;
        private String adminAccount;

        public int getId() { return id; }
        public int getCompanyType() { return companyType; }
        public void setCompanyType(int companyType) { this.companyType = companyType; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getWorkAddress() { return workAddress; }
        public void setWorkAddress(String workAddress) { this.workAddress = workAddress; }
        public String getTaxationNumber() { return taxationNumber; }
        public void setTaxationNumber(String taxationNumber) { this.taxationNumber = taxationNumber; }
        public String getCompanyAddress() { return companyAddress; }
        public void setCompanyAddress(String companyAddress) { this.companyAddress = companyAddress; }
        public String getBank() { return bank; }
        public void setBank(String bank) { this.bank = bank; }
        public String getBankAccount() { return bankAccount; }
        public void setBankAccount(String bankAccount) { this.bankAccount = bankAccount; }
        public String getCompanyIntroduction() { return companyIntroduction; }
        public void setCompanyIntroduction(String companyIntroduction) { this.companyIntroduction = companyIntroduction; }
        public String getAdminAccount() { return adminAccount; }
        public void setAdminAccount(String adminAccount) { this.adminAccount = adminAccount; }
    }
}
