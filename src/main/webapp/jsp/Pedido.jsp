<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% if ("1".equals(request.getAttribute("insertado"))) { %>
<p>Su pedido se ha realizado correctamente. Gracias por su compra.</p>
<% } else { %>
<p>No se ha podido realizar el pedido.</p>
<% } %>
