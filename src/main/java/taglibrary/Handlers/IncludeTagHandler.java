package taglibrary.Handlers;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Maneja la librería que incluye otro fichero
 */

public class IncludeTagHandler extends TagSupport {

	private String page="";                                                                //atributos de la etiqueta
	private String errorpage="";

	public int doStartTag() throws JspException {                                        //cuando se encuentra con esta etiqueta
		ServletRequest  request  = pageContext.getRequest();
		ServletResponse response = pageContext.getResponse();
		try {                                                                                                //intentar incluir página
			request.getRequestDispatcher(page).include(request, response);
		} catch (Throwable t) {
			try {                                                                                            //si no se puede, se incluye errorpage
				request.getRequestDispatcher(errorpage).include(request, response);
			} catch (Throwable e) {
				System.err.println(getName() + "::doStartTag: Excepción: " + e.toString());
			}
		}
		return SKIP_BODY;                                                                                    //En todo caso ignorar el cuerpo de la etiqueta
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setErrorpage(String errorpage) {
		this.errorpage = errorpage;
	}

	public String getName() {                                                                                    //Para depuración
		return "IncludeTagHandler";
	}
}
