package utilidades;

import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * En esta clase se escriben las categorías como enlaces HTML en un fichero
 */

public class CategoriasAFichero {

	private String nombrefichero = null;

	public void setNombrefichero(String nombrefichero) {            //recoge la ruta del fichero
		this.nombrefichero = nombrefichero;
	}

	public void doCache(Hashtable categorias, String link) {

		if (nombrefichero == null)                                    //No hay fichero de salida especificado
			return;                                                //volver

		StringBuffer buffer = new StringBuffer(2048);

		//Escribir la cabecera
		buffer.append("<!--\n");
		buffer.append("/*\n");
		buffer.append(" * Copyright 2005 Autor Ejemplo.\n");
		buffer.append(" *\n");
		buffer.append(" * Este es un Software Libre; como tal redistribuirlo y/o modificarlo\n");
		buffer.append(" * está permitido, siempre y cuando se haga bajo los términos y condiciones\n");
		buffer.append(" * de la Licencia Pública General GNU publicada por la Free Software\n");
		buffer.append(" * Foundation, ya sea en su versión 2 ó cualquier otra de las posteriores\n");
		buffer.append(" * a la misma.\n");
		buffer.append(" * \n");
		buffer.append(" * Este “Programa” se distribuye con la intención de que sea útil, sin\n");
		buffer.append(" * embargo carece de garantía, ni siquiera tiene la garantía implícita\n");
		buffer.append(" * de tipo comercial o inherente al propósito del mismo “Programa”. Ver\n");
		buffer.append(" * la Licencia Pública General GNU para más detalles.\n");
		buffer.append(" * \n");
		buffer.append(" * Se debe haber recibido una copia de la Licencia Pública General GNU\n");
		buffer.append(" * con este “Programa”, si este no fue el caso, favor de escribir a la\n");
		buffer.append(" * Free Software Foundation, Inc., 59 Temple Place – Suite 330, Boston,\n");
		buffer.append(" * MA 02111-1307, USA.\n");
		buffer.append(" */\n");
		buffer.append(" -->\n\n");

		buffer.append("<!--Este fichero se genera automáticamente-->\n\n");

		try {
			Enumeration enumera = categorias.keys();                //enumera las categorías

			while (enumera.hasMoreElements()) {
				String idCategoria = (String) enumera.nextElement();        //recoge el identificador de la categoría

				String categoria = (String) categorias.get(idCategoria);
																	//enlace a la categoría con su nombre como texto
				buffer.append("<a href=\"");
				buffer.append(link);
				buffer.append(idCategoria);
				buffer.append("\">");
				buffer.append(TextoHTML.escapa(categoria));                    //el nombre se muestra como texto
				buffer.append("</a><br>\n");
			}
																	//Se crea el fichero y se escribe.
			FileWriter fw = new FileWriter(nombrefichero);
			try {
				fw.write(buffer.toString());
			} finally {
				fw.close();
			}

		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
}
