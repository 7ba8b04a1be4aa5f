<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<h2>Datos del pedido</h2>
<form action="Pedido.do" method="post">
  <table border="0">
    <tr><td>Nombre de contacto</td><td><input type="text" name="NombreContacto"></td></tr>
    <tr><td>Dirección de entrega</td><td><input type="text" name="DireccionEntrega"></td></tr>
    <tr><td>Titular de la tarjeta</td><td><input type="text" name="NombreCC"></td></tr>
    <tr><td>Número de la tarjeta</td><td><input type="text" name="NumeroCC"></td></tr>
    <tr><td>Caducidad (MM/AA)</td><td><input type="text" name="FechaCC"></td></tr>
  </table>
  <input type="submit" value="Enviar pedido">
</form>
