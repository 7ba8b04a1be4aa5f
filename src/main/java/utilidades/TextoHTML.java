package utilidades;

/**
 * Prepara un texto para escribirlo en una página HTML tal como es, sin que se tome por marcas
 */

public class TextoHTML {

	public static String escapa(String texto) {                                            //null se devuelve igual
		if (texto == null) return null;
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")    //primero &, que aparece en las demás
			.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
