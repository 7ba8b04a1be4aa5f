package utilidades;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Preparamos la fecha y hora para el sistema
 */

public class FechaYHora {

	public String Fecha(HttpServletRequest request) {                                                //según el idioma del cliente
		Locale locale = request.getLocale();
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
		return dateFormat.format(new Date());
	}

	public String Hora(HttpServletRequest request) {                                                //según el idioma del cliente
		Locale locale = request.getLocale();
		DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.LONG, locale);
		return dateFormat.format(new Date());
	}

	public String FechaYHora(HttpServletRequest request) {                                        //según el idioma del cliente
		Locale locale = request.getLocale();
		DateFormat dateFormat = DateFormat.getDateTimeInstance(
			DateFormat.LONG, DateFormat.LONG, locale
		);
		return dateFormat.format(new Date());
	}
}
