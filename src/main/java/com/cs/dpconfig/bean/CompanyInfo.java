package com.cs.dpconfig.bean;

/**
 * One company of the company list: its name and its address lines joined with "\n".
 */
public class CompanyInfo {

	private String companyName;
	private String companyAddr;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddr() {
		return companyAddr;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}
}
