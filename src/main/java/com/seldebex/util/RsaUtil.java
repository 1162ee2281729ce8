/*
 * Wraps a shared security-engine client for signature verification and certificate parsing, and
 * adds helpers that turn a certificate's distinguished name into a key-value map. init builds the
 * static ws client from local.properties or remote.properties under prop.path, chosen by
 * call.type, and sets the digest, encryption and public-key algorithms. verifySign and getCertInfo
 * call ws directly, so init must have assigned it first. The map helpers split DN text on commas
 * and equals signs: the getCertDnMap overloads work on strings, and decodeCertDn works on raw
 * bytes.
 */
package com.seldebex.util;

import cn.org.hx.SOF_SecurityEngineDeal;
import cn.org.hx.SOF_SecurityEngineDealFactory;
import cn.org.hx.exception.MSException;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.VerifySignResponseSet;
import cn.org.hx.utils.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名验签与证书解析
 * 
 */
public class RsaUtil {
	
	public static SOF_SecurityEngineDealFactory factory =new SOF_SecurityEngineDealFactory();
	/**
	 * This is the single client used by every static method, and it stays null until init assigns
	 * it.
	 */
	public static SOF_SecurityEngineDeal ws=null;
	
	public static void init(){
		try {
			// Configuration runs only while ws is still null, so later calls after an assignment
			// do nothing.
			if(ws==null){
				System.out.println(ConfUtil.getValue("prop.path"));
				System.out.println(new File(ConfUtil.getValue("prop.path")+File.separator+"local.properties").exists());
				// call.type selects which properties file the factory reads, and a value other
				// than local or remote leaves ws unassigned.
				if(ConfUtil.getValue("call.type").equals("local")){
					System.out.println("调用本地方法"+ConfUtil.getValue("prop.path")+File.separator+"local.properties");
					ws=factory.getClient(ConfUtil.getValue("prop.path")+File.separator+"local.properties");
				}
				if(ConfUtil.getValue("call.type").equals("remote")){
					System.out.println("调用远程方法"+ConfUtil.getValue("prop.path")+File.separator+"remote.properties");
					ws=factory.getClient(ConfUtil.getValue("prop.path")+File.separator+"remote.properties");
				}
				//摘要算法
				ws.SOF_SetDigestMethod(ConfUtil.getValue("seldebex.sf"));
				//加密算法
				ws.SOF_SetEncryptMethod("DESede");
				//公钥算法
				ws.SOF_SetDisEncryptMethod("RSA");
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so callers get no exception from init.
			e.printStackTrace();
		}
	}
	
	/**
	 * 验签
	 * 
	 * @param SourceSrc=原文
	 * @param signature=签名值（Base64）
	 * @return 验签结果
	 * @throws MSException
	 */
	public static VerifySignResponseSet verifySign(String SourceSrc,
			String signature) throws MSException {
		// The original text becomes bytes in the platform default charset, and the Base64
		// signature is decoded before both go to the engine.
		VerifySignResponseSet response = ws.SOF_VerifySign(2,
				SourceSrc.getBytes(),
				Base64.decode(signature.getBytes()), null);
		return response;
	}
	
	
	/**
	 * 解析证书信息
	 */
	public static ParseCertResponseSet getCertInfo(String blobbase64){
		try {
			// Any engine failure is printed and reported as a null result.
			return ws.SOF_ParseCertInfo(blobbase64, "oid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	

	/**
	 * 获得证书DN字符串
	 * 
	 * @return
	 */
	private static String getCertDnStr(VerifySignResponseSet response) {
		try {
			// The DN is encoded with the platform default charset and decoded as UTF-8, so the
			// text comes back unchanged when that default is UTF-8.
			return new String(response.getCertDN().getBytes(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得证书组织机构代码
	 * 
	 * @return
	 */
	public static String getCertOrganizationCode(ParseCertResponseSet response) {
		try {
			return new String(response.getOrganizationcode().getBytes(),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * 获得证书SN码
	 * @param response
	 * @return
	 */
	public static String getCertSNCode(ParseCertResponseSet response) {
		try {
			return new String(response.getCertSN().getBytes(),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * 得到证书中的所有字段
	 * 
	 * @return
	 */
	public static Map<String, String> getCertDnMap(ParseCertResponseSet response) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			// Each comma-separated part is split on '='. Keys are uppercased, only the text
			// between the first and second '=' is kept, and a part with no '=' maps to an empty
			// value; for example CN=abc,o=x gives CN to abc and O to x.
			String[] strL = response.getCertDN().split(",");
			for (int i = 0; i < strL.length; i++) {
				String[] strP = strL[i].split("=");
				if (strP.length > 1) {
					map.put(strP[0].toUpperCase(), strP[1]);
				} else {
					map.put(strP[0].toUpperCase(), "");
				}
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	

	/**
	 * 处理中文字符
	 * 
	 * @return
	 */
	public static Map<String, String> decodeCertDn(byte[] bytes) {
		Map<String, String> map = new HashMap<String, String>();
		List<List<Byte>> listBytes = new ArrayList<List<Byte>>();
		List<Byte> segment = new ArrayList<Byte>();
		listBytes.add(segment);
		int i = 0;
		// Splitting on byte values before decoding works for UTF-8 text, because the bytes of
		// multi-byte sequences are all 0x80 or above and never equal ',' or '?'. i always indexes
		// the newest segment.
		for (byte b : bytes) {

			if (b == ',' || b == '?') {
				System.out.println("检查到逗号");
				segment = new ArrayList<Byte>();
				listBytes.add(segment);
				i++;
			} else {
				listBytes.get(i).add(b);
			}
		}
		List<String> segmentTexts = new ArrayList<String>();
		for (List<Byte> listByte : listBytes) {
			byte[] segmentBytes = new byte[listByte.size()];
			for (int j = 0; j < segmentBytes.length; j++) {
				segmentBytes[j] = listByte.get(j);
			}
			try {
				segmentTexts.add(new String(segmentBytes, "UTF-8"));
			} catch (Exception e) {

			}
		}
		for (String str : segmentTexts) {
			// Keys and values are trimmed and keys uppercased, and a later part with the same key
			// replaces an earlier one.
			map.put(str.split("=")[0].trim().toUpperCase(), str.split("=")[1]
					.trim());
		}

		// For OU, L and ST the last character of the value is replaced by a fixed suffix. A put on
		// an existing key does not change the map's structure, so editing while iterating keySet
		// is allowed.
		for (String key : map.keySet()) {
			if (key.equals("OU")) {
				map.put(key, map.get(key).substring(0, map.get(key).length()-1)+"司");
			}
			if (key.equals("L")) {
				map.put(key, map.get(key).substring(0, map.get(key).length()-1)+"市");
			}
			if (key.equals("ST")) {
				map.put(key, map.get(key).substring(0, map.get(key).length()-1)+"省");
			}
		}
		return map;
	}

	


	/**
	 * Unlike the ParseCertResponseSet overload, this one keeps keys in their original case and
	 * reads the DN through getCertDnStr.
	 */
	public static Map<String, String> getCertDnMap(VerifySignResponseSet response) {
		Map<String, String> map = new HashMap<String, String>();
		String[] strL = getCertDnStr(response).split(",");
		for (int i = 0; i < strL.length; i++) {
			String[] strP = strL[i].split("=");
			if (strP.length > 1) {
				map.put(strP[0], strP[1]);
			} else {
				map.put(strP[0], "");
			}
		}
		return map;
	}

}
