package com.seldebex.util;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * Each instance keeps its own JDK MIME encoder and decoder for encode and decode, while main
 * decodes with commons-codec Base64 instead.
 */
public class Base64Util {
	
	//编码
	private java.util.Base64.Encoder base64Encoder = java.util.Base64.getMimeEncoder();
	//解码
	private java.util.Base64.Decoder base64Decoder = java.util.Base64.getMimeDecoder();
			
	/**
	 * 编码
	 * @param bytes 字节数据
	 * @return 编码后的字符串
	 */
	public String encode(byte[] bytes){
		// The MIME encoder splits long output into lines, so the returned string can contain
		// line breaks.
		return base64Encoder.encodeToString(bytes);
	}
	
	/**
	 * 解码
	 * @param base64Str base64字符串
	 * @return 解码后的字节数据
	 * @throws Exception
	 */
	public byte[] decode(String base64Str) throws Exception{
		// The MIME decoder skips line breaks, so strings produced by encode can be passed back
		// unchanged.
		return base64Decoder.decode(base64Str);
	}
	
	public static void main(String[] args) throws Exception {
		// The literal keeps its \r\n line breaks. commons-codec Base64.decode ignores characters
		// outside the alphabet, so they need not be stripped first.
		String val="iVBORw0KGgoAAAANSUhEUgAAAKAAAACgCAYAAACLz2ctAAAF2klEQVR42u2d6a7cIAxG+/4v3fZP\r\npavpsHnDNudTR93uJMQ+sQ0h8OsXQgghhBBC6D/9/vtL+sF6yA0uiw8eALpUH7wDdKZQACPQpXY0\r\nMAIc7Uf+juOaULiTXrlWSMAZKa4fMjA+tsDYducjG6Brd7nlOSLaDIjN0ovluSPbDoTJnH972OMW\r\nAICYwGj/vrtzjM9zfX7npB2ZnA+Elw31E8LZMT/hs4Lo5/dOjuX9TBrijI39LWJpHf75XS2Ap2nZ\r\nGhYgdDSKFqARKJqe8eiadv591R5tRAZE4ztydqzTiGORgmc/v1MOfLtxtNEYCB0NMIsOu07bhU+T\r\nPk/KgdWf6Zwk7GyMANwBaDflngAk+b9Z6UBdmPSuG/U2NYY+TcU7x5+VCDtt9gDliWjofYGzol16\r\nXgl8mmtfHcMLwPYQai5MGq12i/mMdprdNN4TMNoBqIVPCuxJqssGn6YMsLBfGwit4bMYUM5qVE16\r\ntgaoDYTWke/ECd3uZmnn6dl0rB3AlQ4mn4z7dYFvZ9zwKQi1Qx7fDOnRcekU/VZDOc/UhNaPrnhm\r\naduRiSylSnU6JJ0JwBzDtzOk0yoKesM3gxLo1tPRNEMzJSC0hq9zTedtcyvoykBoHf26dyqifOJR\r\nw6WDMKJBAHjuA0+/pAXQCyYAzAVHmigoeTYpAQoA7YZkrH8+DYDSni0A1gfwin+kqVcyNQoAY1Jx\r\nqSgojX7fgGRAOY/vpFO+Qv0nnZM2+h0Qc9TwlpNHUg67WL1xhuyDiMYPoRCerjTwLdKNQCYCxndQ\r\nVi+/p+qQSJa6GIHVcdJotZQ76nxIhsvCAST19hqm0U5qdQ8kFkWqxbu6yC8Va1+EDwPw9Hur0A58\r\ndyG0gsctoHiuYAUCudLvrUAVdlAGoPN2Rp4AcJaiUT/Aww748mYxIOcIoGTcDwDfqR/TAfjqnm2v\r\n1IvhLJyk393GdluxoPvOnJJMZ2IbzWO32UNuAMwf5WYBJSwNS09mucwGAN6r8a6/zK7J+au/d6yN\r\nuqffUz+qbGO1wUvXzslLT3Wkm/aEAjiKel2HaF6JgJpZMuERcARl595vx47IqrY/8afIPqerus+G\r\nWjp2QLqWGKfTs9yioLb+m8EIgHXrPYuFR92GF3Y2CQTAmlHQYrtadwB3UnjHCNE5DVt0IK8AOLsg\r\nAKwFoFcHJwzA7mNizPIGQAAEQOADwgsAVjD06aPCjJ+nANQsPJTViMB3t4PiBuBqjC+bIQHvDoSh\r\nAGZ/Bgx8emhcl3DTAFhl7h/wnUW61d7LVwBczZyo0EkBPB2Eu7y4Alh9Oy3g0wUZ8zQsne2wAycQ\r\n1rRL6FCMtgasPPkA8M4BNH9L7mUAoyCsaguLTOkK4Ld/rz5yD3z6YZiQGrDj4yQepxUZiAZAALwG\r\nYFcxqSAmnQMgAAIgAAIgENILBkAABEAzADsNwK6A6gqgVbtdp+TvvMRc8fHTKUwvPAmRLjDgDuAL\r\nq0NZLldXzR7fgk2aFGyx63YlAKOOkQm+ERchq2Od3iGV9/+1BKc6hDtbuKYCcNToLgBmOF6m+s99\r\nmV6LKFh1/pt1u6vNgrbsiFwDsEPno9LxPdLuKtulA7DycEwEHFUAXA03udZ/1saq+HJSh/NEgeh6\r\nrVadkWo9vq7njC4fwjeqqQjfST3T5bwREdx8qy6WHENXSg0ARACI3oQPAFEKZoAQASAqBx8AovrR\r\nDwgRAKK34QNClA5AIERXghMAoquBiSiIrgclAERXAxJREF0PRgCIrgYioiC67n8ABL40AAIh0Y8o\r\niN4MPEAIfDQKve1nIKTuA0KEb4EQ+AjV6O2AQhQEPhqP8B8QAiAXgvAZEOKrVBcFhMAHhOhN3wAh\r\n8AEhIiuRkrE/RgA+bA6E2Jq7EvgQRsKuaY2FwQAPCLEfhsSQMnthM0AEPEDEJgijYwPSDteMgpzS\r\nwTmdr+05ECvvUA54wEibkZ9jIx2crT0oKYynYHgeGwGk6wdvoDAosTJyARWrIIQQQqiI/gDluxRM\r\ntBWu8gAAAABJRU5ErkJggg==\r\n";
		Base64 base64Util=new Base64();
		byte[] temp=base64Util.decode(val);
		 // DataOutputStream.write(byte[]) adds no framing, so the file holds exactly the decoded
		 // bytes.
		 DataOutputStream out = new DataOutputStream(
		          new FileOutputStream("C:/Users/Administrator/Desktop/test.png"));
		out.write(temp);
		out.flush();
		out.close();
	}
}
