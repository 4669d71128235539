/*
 * Checks ConvertFile's recursive search and file-name helpers in a temporary folder, and
 * ConvertException's copying of an exception into another class and its stack-trace text.
 */
package prg.util.cnv;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import prg.glz.FrameworkException;

/**
 * Ficheros y excepciones.
 */
public class ConvertFileExceptionTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void buscaFicherosYNombres() throws Exception {
		carpeta.newFile("x.js");
		carpeta.newFolder("sub");
		carpeta.newFile("sub/y.js");
		carpeta.newFile("sub/z.css");
		String cRaiz = carpeta.getRoot().getPath();

		ConvertFile cf = new ConvertFile();
		// Paths come back relative to the root with "/" separators, in the order shown; findNoRoot
		// leaves out files lying directly in the root, and a missing folder gives an empty array.
		assertArrayEquals(new String[] { "sub/y.js", "x.js" }, cf.find(cRaiz, ".js"));
		assertArrayEquals(new String[] { "sub/y.js" }, cf.findNoRoot(cRaiz, ".js"));
		assertArrayEquals(new String[0], cf.find(cRaiz + "/no", ".js"));

		// Only the last dot of the name counts: "a.tar.gz" splits into "a.tar" and "gz", the dot
		// in folder "d.v2" is ignored, and a name with no dot has a null extension.
		assertEquals("a.tar", ConvertFile.sinExtension("a.tar.gz"));
		assertEquals("d/a", ConvertFile.sinExtension(new File("d/a.js")));
		assertEquals("sin", ConvertFile.sinExtension("sin"));
		assertEquals("gz", ConvertFile.extension("a.tar.gz"));
		assertEquals("js", ConvertFile.extension(new File("d.v2/a.js")));
		assertNull(ConvertFile.extension("sin"));
		assertEquals("d/", ConvertFile.fixDir("d"));
		assertEquals("d/", ConvertFile.fixDir("d/"));
		assertNull(ConvertFile.fixDir(""));
	}

	@Test
	public void convierteExcepcionesYPila() {
		ConvertException orig = new ConvertException("fallo");
		Object dest = ConvertException.convert(FrameworkException.class, orig);
		assertTrue(dest instanceof FrameworkException);
		assertEquals("fallo", ((FrameworkException) dest).getMessage());
		assertArrayEquals(orig.getStackTrace(), ((FrameworkException) dest).getStackTrace());
		// EmptyStackException has only a no-argument constructor, and the test expects null for
		// it.
		assertNull(ConvertException.convert(java.util.EmptyStackException.class, orig));

		String cPila = ConvertException.stackTrace2string(orig, 2);
		// A limit of 2 keeps two lines, the first being class name and message; a limit of 0 keeps
		// the whole trace.
		assertEquals(2, cPila.split("\n").length);
		assertTrue(cPila.startsWith(ConvertException.class.getName() + ": fallo"));
		assertTrue(ConvertException.stackTrace2string(orig).split("\n").length > 2);
		assertEquals(ConvertException.stackTrace2string(orig), ConvertException.stackTrace2string(orig, 0));
	}
}
