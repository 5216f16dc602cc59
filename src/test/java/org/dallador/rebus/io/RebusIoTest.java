/*
 * Writes each sample rebus to a temporary file with RebusWriter and reads it back with
 * RebusReader, then compares both the printed form and the solutions. Also checks that the reader
 * gives null for an empty file and for a file holding only the rebus written as plain text.
 */
package org.dallador.rebus.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dallador.rebus.Solving;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.TestRebuses;
import org.junit.Test;

public class RebusIoTest {

	@Test
	public void samplesReadBackToTheSameSolutions() throws Exception {
		IRebus[] samples = {TestRebuses.REBUS_1, TestRebuses.REBUS_2, TestRebuses.REBUS_3,
				TestRebuses.REBUS_4, TestRebuses.REBUS_7, TestRebuses.REBUS_8};
		for (IRebus sample : samples) {
			File file = File.createTempFile("sample", ".rbs");
			new RebusWriter().write(sample, file);
			IRebus read = new RebusReader().read(file);
			assertEquals(sample.toString(), read.toString());
			assertEquals(Solving.solve(sample), Solving.solve(read));
		}
	}

	@Test
	public void aFileThatIsNoRebusReadsAsNull() throws Exception {
		File file = File.createTempFile("empty", ".rbs");
		assertNull(new RebusReader().read(file));
		// A plain equation line, without the writer's format, must be refused as well.
		Files.write(file.toPath(), "SIX * TWO = TWELVE\n".getBytes(StandardCharsets.UTF_8));
		assertNull(new RebusReader().read(file));
	}
}
