<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="modelo.Usuario" %>
<% Usuario usuario = (Usuario) session.getAttribute("usuario"); %>
<h2>Bienvenido, <%= usuario.alias %></h2>
<p>Elija en el menú la tarea de administración.</p>
