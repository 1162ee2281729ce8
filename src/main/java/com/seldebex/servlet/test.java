package com.seldebex.servlet;

import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.VerifySignResponseSet;

import com.seldebex.util.ConfUtil;
import com.seldebex.util.ImageUtil;
import com.seldebex.util.RsaUtil;
import com.seldebex.util.SysUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class test extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// 获取证书和签名值
		request.setCharacterEncoding("utf-8");
		String source = SysUtil.isNull(request.getParameter("source")) ? ""
				: request.getParameter("source");
		String signdata = request.getParameter("signdata");
		String jsonpCallback = request.getParameter("jsonpCallback");// json回调参数
		String title = request.getParameter("title");
		String code = request.getParameter("code");
		// 获取名字和查询码
		String name = "";
		if (code == null || code.equals("")) {
			code = "";
		} else {
			name = request.getParameter("name");
			if (name == null || name.equals("")) {
				name = ConfUtil.getValue("name");
			}
		}
		// 生成印章尺寸
		int w = Integer
				.valueOf(SysUtil.isNull(request.getParameter("w")) ? "150"
						: request.getParameter("w"));
		// 结果集
		JSONObject json = new JSONObject();
		if (SysUtil.isNull(title)) {
			json.put("state", "false");
			json.put("msg", "证书不能为空");
		}

		// 解析证书信息
		Map<String, String> certDn = null;
		ParseCertResponseSet certResponseSet = null;
		try {
			certResponseSet = RsaUtil.getCertInfo(title);
			certDn = RsaUtil.getCertDnMap(certResponseSet);
			title = certDn.get("OU");
			json.put("title", title);
			json.put("cn", certDn.get("CN"));
			json.put("sn", RsaUtil.getCertSNCode(certResponseSet));
			json.put("organizationCode", RsaUtil.getCertOrganizationCode(certResponseSet));

		} catch (Exception e) {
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
		if (SysUtil.isNull(signdata)) {
			json.put("state", "false");
			json.put("msg", "签名值不能为空");
		} else {
			byte[] img = null;
			try {
				VerifySignResponseSet vSet = RsaUtil.verifySign(source,
						signdata);
				if (vSet != null && vSet.getCertDN().equals(certResponseSet.getCertDN())) {// 验签成功
					img = imageUtil.getImageByByte(true, w, w, title, name,
							code);
					json.put("state", "true");
					json.put("msg", "验签成功");
				} else {// 验签失败
					img = imageUtil.getImageByByte(false, w, w, title, name,
							code);
					json.put("state", "false");
					json.put("msg", "验签失败");
				}
				json.put("dn",
						new JSONObject(RsaUtil.getCertDnMap(vSet)).toString());
				title = RsaUtil.getCertDnMap(vSet).get("OU");
				json.put("sealBase64", Base64.encodeBase64String(img));
			} catch (Exception e) {
				json.put("dn", new JSONObject(certDn).toString());
				try {
					img = imageUtil.getImageByByte(false, w, w, title, name,
							code);
					json.put("state", "false");
					json.put("msg", "验证失败");
					json.put("sealBase64", Base64.encodeBase64String(img));
				} catch (Exception ec) {
					ec.printStackTrace();
					json.put("state", "false");
					json.put("msg", "系统错误");
				}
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
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
		RsaUtil.init();
	}

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

}
