/*
 * Utility methods for certificate DN strings: getMapFromDN turns a DN into field values keyed by
 * name, dOrder reverses the field order, and insertSpace groups a string with spaces; main prints
 * a sample grouping.
 */
package com.seldebex.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理证书里的dn字符串
 */
public class DNStringUtil {

	/**
	 * 获取证书dn字符串中各字段的内容
	 * @param dn
	 * @return
	 */
	public static Map<String,String> getMapFromDN(String dn){
		// Escaped commas are swapped for this marker so the split on commas keeps them inside one
		// value; the marker is turned back into the escaped comma before storing.
		String sym = "__@@##@@__";
		String icn = "\\,";
		String tempDN = dn.replace(icn,sym);
		String[] strs	= tempDN.split(",");
		Map<String,String> map = new HashMap<String,String>();
		for(String str:strs){
			String[] kv = str.split("=");
			// Keys keep any space after the comma, so "CN=a, O=b" gives keys "CN" and " O"; a part
			// with no "=" throws.
			map.put(kv[0], kv[1].replace(sym, icn));
		}
		return map;
	}
	
	/**
	 * 
	 * 调序字符
	 * @param dn
	 *            　证书dn串
	 * @param isOrder
	 *            是否顺序
	 * @return
	 */
	public static String dOrder(String dn, boolean isOrder) {
		// Example: "CN=a, O=b" splits into "CN=a" and " O=b", joins as " O=b,CN=a,", then the
		// trailing comma and one leading space go, giving "O=b,CN=a".
		if (isOrder) {
			String tstr = "";
			String[] items = dn.split(",");
			for (int i = items.length - 1; i > -1; i--) {
				tstr += items[i] + ",";
			}
			if (tstr.endsWith(",")) {
				tstr = tstr.substring(0, tstr.length() - 1);
			}
			if (tstr.startsWith(" ")) {
				tstr = tstr.substring(1, tstr.length());
			}
			dn = tstr;
		}
		return dn;
	}
	/**
	 * 给字符串按指定位数加入空格
	 * @param sourceString 源串
	 * @param size 隔几个字加入空格
	 * @return
	 */
	public static String insertSpace(String sourceString,int size){
		StringBuffer sb=new StringBuffer();
		int start=0;
		int end=size;
		// size must be above zero. Example: "ABCDEF" with size 2 appends "AB " and "CD ", then the
		// leftover "EF", giving "AB CD EF".
		while(end<sourceString.length()){
			sb.append(sourceString.substring(start,end));
			sb.append(' ');
			start+=size;
			end=start+size;
		}
		sb.append(sourceString.substring(start));
		return sb.toString();
	}
	public static void main(String[] arg){
		System.out.print(insertSpace("F78CC860120C6CD053EBAE60B92F68E1", 2));
	}
}
