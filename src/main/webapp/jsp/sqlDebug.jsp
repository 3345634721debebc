<%@ page contentType="text/html; charset=UTF-8" import="java.sql.*, net.lorrelin.datamanager.DataConnectionSql" %>
<%
  // TestServlet's sqlDebug and sqlRetrieve: Error, sqlText and rowsNumber of the session
  Object error = session.getAttribute("Error");
  String sql = (String) session.getAttribute("sqlText");
  String rows = (String) session.getAttribute("rowsNumber");
%>
<html>
<head><title>SQL Debug</title></head>
<body>
<p><%= error == null ? "" : error %></p>
<form action="../TestServlet" method="post">
<input type="hidden" name="command" value="sqlRetrieve"/>
<textarea name="sqlText" rows="6" cols="80"><%= sql == null ? "" : sql %></textarea><br/>
Rows <input type="text" name="rowsNumber" value="<%= rows == null ? "" : rows %>"/>
<input type="submit" value="Retrieve"/>
</form>
<%
  if (sql != null) {
    DataConnectionSql db = new DataConnectionSql();
    db.connectDb((String) session.getAttribute("ConnectionInfo"));
    try (Statement st = db.getConnection().createStatement()) {
      if (rows != null && rows.trim().length() > 0) st.setMaxRows(Integer.parseInt(rows.trim()));
      ResultSet rs = st.executeQuery(sql);
      int n = rs.getMetaData().getColumnCount();
      out.println("<table border=\"1\">\n<tr>");
      for (int k = 1; k <= n; k++) out.print("<th>" + rs.getMetaData().getColumnName(k) + "</th>");
      out.println("</tr>");
      while (rs.next()) {
        out.print("<tr>");
        for (int k = 1; k <= n; k++) out.print("<td>" + rs.getString(k) + "</td>");
        out.println("</tr>");
      }
      out.println("</table>");
    } catch (Exception e) {
      out.println("<p>" + e.getMessage() + "</p>");
    } finally {
      db.disconnect();
    }
  }
%>
</body>
</html>
