/*
 * Front controller for the shop's admin area: GET and POST both end in doPost, which first ensures
 * a session user, logging in from the Login and Password request attributes when none is stored.
 * It then checks the administrator role and dispatches on the accion attribute to one of three
 * action classes, each sharing the shop model from the servlet context. The chosen body page goes
 * to VistaCompuesta.jsp as the cuerpo attribute. A failed login, a missing action or a missing
 * role forwards to Login.jsp instead and clears the session's usuario, cache and upload
 * attributes. init must run first so tienda, usuarios and the role name are set.
 */
package controlador.admin;

import controlador.admin.acciones.AccionAdminCategorias;
import controlador.admin.acciones.AccionNuevoProducto;
import controlador.admin.acciones.AccionOtrasAcciones;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import modelo.ModeloTienda;
import modelo.ModeloUsuarios;
import modelo.Usuario;

import utilidades.CategoriasAFichero;
import utilidades.FileUpload;

public class ControladorAdmin extends HttpServlet {

  private ServletContext application;
  /**
   * Shop model read once from the servlet context attribute tienda, shared by every request and
   * handed to each action.
   */
  private ModeloTienda tienda;
  private ModeloUsuarios usuarios;
  /**
   * Role name from the rolAdministrador init parameter; a logged-in user without it is sent back
   * to the login page.
   */
  private String rolAdministrador;

  public void init(ServletConfig config) throws ServletException {
    this.application = config.getServletContext();
    this.tienda = (ModeloTienda)this.application.getAttribute("tienda");
    this.rolAdministrador = config.getInitParameter("rolAdministrador");
    try {
      // Loads the JDBC driver named by the jdbcDriver init parameter; a failure is only logged,
      // and init goes on to build the user model.
      Class.forName(config.getInitParameter("jdbcDriver"));
    }
    catch (ClassNotFoundException e) {
      System.err.println(this.getName()+"::init: Excepción: "+e.toString());
    }
    try {
      // If this throws, the error is logged and usuarios stays null.
      this.usuarios = new ModeloUsuarios(config.getInitParameter("dbUrl"), config.getInitParameter("dbUserName"), config.getInitParameter("dbPassword"));
    }
    catch(Exception e) {
      System.err.println(this.getName()+"::init: Excepción: "+e.toString());
    }
    super.init(config);
  }

  public void destroy() {
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException {
    // GET requests take the same path as POST.
    doPost(request, response);
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

    boolean invalidar = false;
    // The action name is read as a request attribute, not a parameter; null leads to the login
    // page.
    String accion = (String) request.getAttribute("accion");

    HttpSession session = request.getSession(true);
    Usuario usuario = (Usuario) session.getAttribute("usuario");
    if (usuario == null) {
      // Autorizamos
      String login = (String)request.getAttribute("Login");
      String passwd = (String)request.getAttribute("Password");
      // Without both credentials the session attributes are cleared and the login page is shown.
      if ((login == null) || (passwd == null)) {
        invalidar = true;
        accion = null;
      }
      else {
        usuario = this.usuarios.UsuarioAutorizado(login, passwd);
            if (usuario != null) {
              // Guardamos el usuario en la sesión
              session.setAttribute("usuario",usuario);
              // Creamos la cache de categorias
              CategoriasAFichero cache = new CategoriasAFichero();
              // Per-session helpers are created only on a successful login: the category cache
              // writes categorias.html at the web root, and the uploader stores product images
              // under images/productos/.
              cache.setNombrefichero(this.application.getRealPath("/")+
                                        "categorias.html");
              session.setAttribute("cache",cache);
              // Creamos el objeto para subir ficheros
              FileUpload upload = new FileUpload();
              upload.setCarpeta(this.application.getRealPath("/")+
                                        "images/productos/");
              session.setAttribute("upload",upload);
            }
            else {
              invalidar = true;
              accion = null;
            }
      }
    }

    String URL = "/jsp/admin/Login.jsp";
    // The role is checked on every request, not just at login; e.g. a stored user with accion
    // AdminCategorias but no admin role gets Login.jsp and loses its session attributes.
    if ((accion == null) || (usuario == null) || (!this.usuarios.UsuarioEnRol(usuario.userName,this.rolAdministrador))) {
      invalidar = true;
    }
    else {
      URL = "/jsp/admin/VistaCompuesta.jsp";
      // Default body, kept for any accion not matched below.
      String cuerpo = "Bienvenida.jsp";

      if (accion.equals("AdminCategorias")) {
        AccionAdminCategorias adminCategorias= new AccionAdminCategorias();
        adminCategorias.setModelo(this.tienda);
        adminCategorias.perform(request);
        cuerpo = "AdminCategorias.jsp";
      }
      else if (accion.equals("NuevoProducto")) {
        AccionNuevoProducto nuevoProducto= new AccionNuevoProducto();
        nuevoProducto.setModelo(this.tienda);
        nuevoProducto.perform(request);
        cuerpo = "NuevoProducto.jsp";
      }
      else if (accion.equals("OtrasAcciones")) {
        AccionOtrasAcciones otrasAcciones= new AccionOtrasAcciones();
        otrasAcciones.setModelo(this.tienda);
        otrasAcciones.perform(request);
        cuerpo = "OtrasAcciones.jsp";
      }
      else if (accion.equals("Salir")) {
        // Salir logs out: the login page is shown and the session attributes are cleared below,
        // though cuerpo is still set.
        URL = "/jsp/admin/Login.jsp";
        invalidar = true;
      }
      request.setAttribute("cuerpo",cuerpo);
    }
    // Removing only these three attributes keeps the session itself alive, so a later request must
    // log in again.
    if (invalidar) {
      session.removeAttribute("usuario");
      session.removeAttribute("cache");
      session.removeAttribute("upload");
    }

    RequestDispatcher rd = request.getRequestDispatcher(URL);
    rd.forward(request, response);
  }

  public String getServletInfo() {
    return "Servlet controlador de la aplicación de administración de la tienda.";
  }
  
  public String getName() {
    return "ControladorAdmin";
  }
}
