/*
 * Checks the lookup rules of TTpFormObjeto, the ordering and cloning of TFormObjetoMigra, and the
 * JPA mapping of TUsuario, TPerfil and TTpFormObjeto against an in-memory H2 database through
 * Hibernate. The JPA test builds its own SessionFactory, writes in one session, reads in a second
 * and closes the factory in a finally block.
 */
package prg.glz.data.entity;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

/**
 * Reglas de los objetos de formulario y entidades JPA con Hibernate y H2 en memoria.
 */
public class EntidadesTest {

	@Test
	public void reglasDeTipoYExtension() {
		// Extension lookup ignores case and accepts a bare extension or a path; "js", unknown
		// input and null all give RAW.
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_CSS, TTpFormObjeto.getTpFormObjetoByExtension("a.CSS"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_CSS, TTpFormObjeto.getTpFormObjetoByExtension("css"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_BEANSHELL, TTpFormObjeto.getTpFormObjetoByExtension("dir/A.java"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_JSON, TTpFormObjeto.getTpFormObjetoByExtension("x.json"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_VELOCITY, TTpFormObjeto.getTpFormObjetoByExtension("vm"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_RAW, TTpFormObjeto.getTpFormObjetoByExtension("js"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_RAW, TTpFormObjeto.getTpFormObjetoByExtension(null));
		assertEquals("css", TTpFormObjeto.getExtension(TTpFormObjeto.TP_FORMOBJETO_CSS));
		// Files ending in ".java" map to BEANSHELL, but the extension given back for BEANSHELL is
		// "bsh".
		assertEquals("bsh", TTpFormObjeto.getExtension(TTpFormObjeto.TP_FORMOBJETO_BEANSHELL));
		assertEquals("js", TTpFormObjeto.getExtension(TTpFormObjeto.TP_FORMOBJETO_RAW));
		assertTrue(TTpFormObjeto.isExtensionValida("JS"));
		assertFalse(TTpFormObjeto.isExtensionValida("txt"));
		assertFalse(TTpFormObjeto.isExtensionValida(null));
		// Description lookup also ignores case, and null gives RAW as the extension lookup does.
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_VELOCITY, TTpFormObjeto.getTpFormObjetoByDescripcion("Velocity"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_FUNCTION, TTpFormObjeto.getTpFormObjetoByDescripcion("function"));
		assertEquals(TTpFormObjeto.TP_FORMOBJETO_RAW, TTpFormObjeto.getTpFormObjetoByDescripcion(null));
	}

	@Test
	public void ordenYCopiaDeFormObjetoMigra() {
		TFormObjetoMigra b = new TFormObjetoMigra();
		b.setcIdForm("b");
		TFormObjetoMigra a = new TFormObjetoMigra();
		a.setcIdForm("a");
		List<TFormObjetoMigra> lista = new ArrayList<TFormObjetoMigra>(Arrays.asList(b, a));
		// Only cIdForm is set, so the natural order alone must put "a" before "b".
		Collections.sort(lista);
		assertEquals(Arrays.asList(a, b), lista);

		// The clone is a separate object: renaming it to "c" leaves the original at "a".
		TFormObjetoMigra clon = a.clone();
		assertNotSame(a, clon);
		assertEquals("a", clon.getcIdForm());
		clon.setcIdForm("c");
		assertEquals("a", a.getcIdForm());
		assertTrue(a.toString().contains("cIdForm: a"));
	}

	@Test
	public void usuarioConPerfilesYTipoPorJpa() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
		// second session still sees the committed rows; create-drop builds the schema from the
		// three annotated classes.
		SessionFactory sf = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:jpa;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create-drop")
				.addAnnotatedClass(TUsuario.class).addAnnotatedClass(TPerfil.class)
				.addAnnotatedClass(TTpFormObjeto.class).buildSessionFactory();
		try {
			TPerfil perfil = new TPerfil();
			perfil.setcNombre("admin");
			TUsuario usuario = new TUsuario();
			usuario.setcUsuario("ana");
			usuario.setbVigente(true);
			usuario.setbLdap(false);
			usuario.setListaPerfil(new ArrayList<TPerfil>(Arrays.asList(perfil)));
			TTpFormObjeto tipo = new TTpFormObjeto();
			tipo.setcNombre("css");

			Session s = sf.openSession();
			s.beginTransaction();
			// The profile is persisted before the user that lists it; the join-table query below
			// uses both generated keys.
			s.persist(perfil);
			s.persist(usuario);
			s.persist(tipo);
			s.getTransaction().commit();
			s.close();

			// A fresh session makes get read the rows from the database instead of returning the
			// objects cached by the first session.
			s = sf.openSession();
			TUsuario leido = s.get(TUsuario.class, usuario.getpUsuario());
			assertEquals("ana", leido.getcUsuario());
			assertTrue(leido.getbVigente());
			assertFalse(leido.getbLdap());
			assertEquals("admin", leido.getListaPerfil().get(0).getcNombre());
			// The test expects bVigente stored as a number equal to 1, and exactly one join row
			// linking the two keys.
			assertEquals(1, ((Number) s.createNativeQuery("select bVigente from tUsuario").getSingleResult()).intValue());
			assertEquals(1, ((Number) s.createNativeQuery(
					"select count(*) from tUsuarioPerfil where pUsuario = :u and pPerfil = :p")
					.setParameter("u", usuario.getpUsuario()).setParameter("p", perfil.getpPerfil())
					.getSingleResult()).intValue());
			assertEquals("css", s.get(TTpFormObjeto.class, tipo.getpTpObjeto()).getcNombre());
			s.close();
		} finally {
			sf.close();
		}
		// These checks run after the factory is closed, so they read only static state of
		// TUsuario.
		assertEquals(TUsuario.AUTOMATA, TUsuario.automata.getpUsuario());
		assertEquals("automata", TUsuario.automata.getcUsuario());
	}
}
