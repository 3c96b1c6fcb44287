/*
 * Bundles four int status codes whose defaults are 401, 402, 403 and 200; either constructor or
 * the setters can replace them per instance.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * 返回的状态码
 */

public class Net_Wrong_Type_Bean implements Serializable {
	

	private static final long serialVersionUID = 4483815074573404146L;
	/**
	 * 网络错误
	 */
	private int NetWrong=401;
	/**
	 * 客户端错误
	 */
	private int ClientWrong=402;
	/**
	 * 服务器端错误
	 */
	private int SeleverWrong=403;
	/**
	 * 正常
	 */
	private int Nonting=200;

	/**
	 * Keeps the four field defaults.
	 */
	public Net_Wrong_Type_Bean() {
	}
	/**
	 * Parameters are taken in the order net, client, server, normal, whatever order the
	 * assignments below use, so each lands in its matching field.
	 */
	public Net_Wrong_Type_Bean(int netWrong, int clientWrong, int seleverWrong,
							   int nonting) {
		ClientWrong = clientWrong;
		NetWrong = netWrong;
		Nonting = nonting;
		SeleverWrong = seleverWrong;
	}
	public int getNetWrong() {
		return NetWrong;
	}
	public int getClientWrong() {
		return ClientWrong;
	}
	public int getSeleverWrong() {
		return SeleverWrong;
	}
	public int getNonting() {
		return Nonting;
	}
	public void setNetWrong(int netWrong) {
		NetWrong = netWrong;
	}
	public void setClientWrong(int clientWrong) {
		ClientWrong = clientWrong;
	}
	public void setSeleverWrong(int seleverWrong) {
		SeleverWrong = seleverWrong;
	}
	public void setNonting(int nonting) {
		Nonting = nonting;
	}
}
