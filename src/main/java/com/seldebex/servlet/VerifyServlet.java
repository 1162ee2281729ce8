/*
 * Handles a POST carrying a Base64 certificate ("title") and a Base64 PKCS#7 signature
 * ("signdata"), and answers with JSON describing whether the signature checks out. The signature
 * is sent to a verification server whose URL comes from configuration. It is accepted only when
 * that server answers 200 and every signer in the signature matches the submitted certificate. The
 * certificate's subject DN is parsed into a map, and its OU becomes both the reply's title and the
 * text of a w-by-w seal image, drawn in its success or failure form and returned Base64-encoded. A
 * certificate that cannot be parsed ends the request early with an error reply.
 */
package com.seldebex.servlet;

import cn.com.syan.jcee.common.sdk.utils.CertificateConverter;
import cn.com.syan.jcee.common.sdk.utils.CertificateStandardizedUtil;

import com.seldebex.util.ConfUtil;
import com.seldebex.util.DNStringUtil;
import com.seldebex.util.HttpUtil;
import com.seldebex.util.ImageUtil;
import com.seldebex.util.SysUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.json.JSONObject;

/**
 * 服务端验签Servlet
 */
public class VerifyServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		Logger logger = Logger.getLogger(VerifyServlet.class);
		// 获取证书和签名值
		request.setCharacterEncoding("utf-8");
		String source = SysUtil.isNull(request.getParameter("source")) ? ""
				: request.getParameter("source");
		String signdata = request.getParameter("signdata");
		String jsonpCallback = request.getParameter("jsonpCallback");// json回调参数
		String title = request.getParameter("title");
		String code = request.getParameter("code");
		logger.debug("获取参数：{"
				+ "title(证书)："+title
				+ ",signdata(p7签名值):"+signdata
				+ "}");
		// 获取名字和查询码
		String name = "";
		// The name is read only when a query code is present, and falls back to a fixed label;
		// without a code both stay empty.
		if (code == null || code.equals("")) {
			code = "";
		} else {
			name = request.getParameter("name");
			if (name == null || name.equals("")) {
				name = "网上报税专用";
			}
		}
		// 生成印章尺寸
		int w = Integer
				.valueOf(SysUtil.isNull(request.getParameter("w")) ? "150"
						: request.getParameter("w"));
		// w defaults to 150 when the parameter is absent; a non-numeric value makes
		// Integer.valueOf throw before any reply is written.
		logger.debug("设定图章宽高：" + w);
		// 结果集
		JSONObject json = new JSONObject();
		// Only records the error; processing continues, and later steps may overwrite state and
		// msg.
		if (SysUtil.isNull(title)) {
			json.put("state", "false");
			json.put("msg", "证书不能为空");
		}

		// 解析证书信息
		Map<String, String> certDn = null;
		String subject = "";
		X509Certificate cert = null;
		try {
			subject = CertificateStandardizedUtil.getSubject(title);
			cert = CertificateConverter.fromBase64(title);
			certDn = DNStringUtil.getMapFromDN(subject);
			title = certDn.get("OU");
			json.put("title", title);
			json.put("cn", certDn.get("CN"));
			// The serial number is written as lowercase hex, e.g. 255 becomes "ff".
			json.put("sn", cert.getSerialNumber().toString(16));
			json.put("organizationCode", "");
			logger.debug("解析证书：" + certDn.toString());
		} catch (Exception e) {
			logger.error("解析证书出错", e);
			json.put("state", "false");
			json.put("msg", "获取证书信息失败");
			response.setCharacterEncoding("UTF-8");
			response.setContentType("text/html;charset=UTF-8");
			PrintWriter out = response.getWriter();
			// 回调名只允许标识符字符，防止脚本注入
			if (jsonpCallback != null && jsonpCallback.matches("[\\w.$]+")) {
				out.write(jsonpCallback + "(" + json.toString() + ")");
			} else {
				out.write(json.toString());
			}
			out.flush();
			out.close();
			return;
		}
		ImageUtil imageUtil = new ImageUtil();
		Base64 base64Util = new Base64();
		if (SysUtil.isNull(signdata)) {
			json.put("state", "false");
			json.put("msg", "签名值不能为空");
		} else {
			byte[] img = null;
			try {
				// 调用验签服务器验签
				HttpUtil util = new HttpUtil(ConfUtil.getValue("nj.svs.url"),
						"UTF-8");
				Map<String, String> param = new HashMap<String, String>();
				param.put("p7data", signdata);
				util.execute(param, HttpUtil.METHOD.POST);
				logger.debug("请求验签服务器：" + util.getStatusCode());

				// Success needs both an HTTP 200 from the server and a local signer match; on
				// failure msg carries the status, e.g. a 500 gives "验签失败：500", and a 200 with a
				// signer mismatch gives "验签失败：200".
				if (util.getStatusCode() == 200 && signedBy(cert, signdata)) {// 验签成功
					img = imageUtil.getImageByByte(true, w, w, title, name,
							code);
					json.put("state", "true");
					json.put("msg", "验签成功");
				} else {// 验签失败
					img = imageUtil.getImageByByte(false, w, w, title, name,
							code);
					json.put("state", "false");
					json.put("msg", "验签失败："+util.getStatusCode());
				}
				json.put("dn", certDn);
				title = certDn.get("OU");
				json.put("sealBase64", new String(base64Util.encode(img)));
				logger.error("验签结果：" + json.toString());
			} catch (Exception e) {
				logger.error("请求验签服务器出错", e);
				//图章
				json.put("dn", new JSONObject(certDn).toString());
				// The nested try means a seal-rendering failure still yields a reply, with msg
				// "系统错误" and no sealBase64.
				try {
					img = imageUtil.getImageByByte(false, w, w, title,
							name, code);
					json.put("state", "false");
					json.put("msg", "验证失败");
					json.put("sealBase64", new String(base64Util.encode(img)));
				} catch (Exception ec) {
					ec.printStackTrace();
					json.put("state", "false");
					json.put("msg", "系统错误");
				}
				
				logger.error("返回验签错误数据：" + json.toString());
			}
		}
		// 输出结果
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		if (jsonpCallback != null && jsonpCallback.matches("[\\w.$]+")) {
			out.write(jsonpCallback + "(" + json.toString() + ")");
		} else {
			out.write(json.toString());
		}
		out.flush();
		out.close();
	}

	/**
	 * PKCS#7 的签名者都是所提交的证书
	 */
	private static boolean signedBy(X509Certificate cert, String signdata) throws Exception {
		// The certificate is rewrapped as a BouncyCastle holder so each SignerId can be matched
		// against it. The loop returns false at the first signer that does not match, and returns
		// true when the signature has no signers.
		X509CertificateHolder holder = new X509CertificateHolder(cert.getEncoded());
		for (SignerInformation signer : new CMSSignedData(new Base64().decode(signdata)).getSignerInfos()) {
			if (!signer.getSID().match(holder)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Configures log4j from the file named by the "log4j" init parameter; when the parameter is
	 * missing, log4j is left as already configured.
	 */
	public void init() throws ServletException {
		String file = this.getInitParameter("log4j");
		if (file != null) {
			PropertyConfigurator.configure(file);
		}
	}
}
