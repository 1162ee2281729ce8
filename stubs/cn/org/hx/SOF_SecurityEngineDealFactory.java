package cn.org.hx;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 替身（stand-in）：安全引擎 SDK 的客户端工厂。本地与远程配置都得到同一个
 * 在本机用 BouncyCastle 计算的引擎。
 */
public class SOF_SecurityEngineDealFactory {

	/**
	 * @param path 引擎配置文件
	 * @throws Exception 配置文件不存在或无法读取时
	 */
	public SOF_SecurityEngineDeal getClient(String path) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			settings.load(in);
		}
		return new SOF_SecurityEngineDeal();
	}
}
