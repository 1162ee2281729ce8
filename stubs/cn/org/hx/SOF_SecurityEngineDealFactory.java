package cn.org.hx;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 替身（stand-in）：安全引擎 SDK 的客户端工厂。本地与远程配置都得到同一个
 * 在本机用 BouncyCastle 计算的引擎，配置文件只需存在。
 */
public class SOF_SecurityEngineDealFactory {

	/**
	 * @param path 引擎配置文件
	 * @throws Exception 配置文件不存在时
	 */
	public SOF_SecurityEngineDeal getClient(String path) throws Exception {
		if (!new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		return new SOF_SecurityEngineDeal();
	}
}
