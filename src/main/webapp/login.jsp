<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Login</title></head>
<body>
<form action="AppManagerServlet.app" method="post">
<input type="hidden" name="command" value="login"/>
<input type="hidden" name="loginPage" value="true"/>
User <input type="text" name="usr"/><br/>
Password <input type="password" name="pwd"/><br/>
<input type="submit" value="Login"/>
</form>
<a href="AppManagerServlet.app?command=SHOW">Application</a>
</body>
</html>
