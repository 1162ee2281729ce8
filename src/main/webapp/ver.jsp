<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><title>登录验证</title></head>
<body>
<p>randomcode：${randomcode}</p>
<p>p7val：${p7val}</p>
<p>signCert：${signCert}</p>
</body>
</html>
