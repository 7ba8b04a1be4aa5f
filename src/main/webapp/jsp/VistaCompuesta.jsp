<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tienda.tld" prefix="t" %>
<jsp:useBean id="fechaYHora" class="utilidades.FechaYHora" />
<html>
<head>
<title>Tienda</title>
</head>
<body>
<table width="100%" border="0">
  <tr>
    <td colspan="2">
      <h1><a href="Bienvenida.do">Tienda</a></h1>
      <p><%= fechaYHora.FechaYHora(request) %></p>
      <form action="Buscar.do" method="get">
        <input type="text" name="clave"> <input type="submit" value="Buscar">
        <a href="MuestraCarrito.do">Ver carrito</a>
      </form>
    </td>
  </tr>
  <tr>
    <td valign="top" width="20%">
      <h3>Categorías</h3>
      <% out.flush(); %>
      <t:incluye page="/categorias.html" errorpage="/jsp/SinCategorias.jsp" />
    </td>
    <td valign="top">
      <jsp:include page="<%= (String) request.getAttribute(\"cuerpo\") %>" />
    </td>
  </tr>
</table>
</body>
</html>
