package prg.util.din;

import java.lang.reflect.Method;

import prg.util.cnv.ConvertString;

/**
 * Acceso dinamico (por reflexion) a las propiedades de los objetos.
 */
public class Dinamica {

	/**
	 * Lee una propiedad llamando a su getter publico ("bytes" llama a getBytes())
	 * @param obj Objeto
	 * @param cPropiedad Nombre de la propiedad
	 * @return Valor de la propiedad
	 * @throws Exception si no existe el getter o falla
	 */
	public static Object genericGet(Object obj, String cPropiedad) throws Exception {
		// getMethod finds only public no-argument methods, inherited ones included. A missing
		// getter throws NoSuchMethodException.
		Method metodo = obj.getClass().getMethod("get" + ConvertString.firstUpcase(cPropiedad));
		return metodo.invoke(obj);
	}
}
