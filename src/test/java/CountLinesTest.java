/*
 * Runs CountLines on two temporary tab-separated files and checks the joined lines it writes.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CountLinesTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void joinsBothInputsOnTheirKeys() throws Exception {
		File left = dir.newFile("left.txt");
		File right = dir.newFile("right.txt");
		Files.writeString(left.toPath(), "a\t1\nb\t2\nc\t3\nc\t4\n");
		Files.writeString(right.toPath(), "a\tx\nd\tw\n");
		File out = new File(dir.getRoot(), "out");
		CountLines.main(new String[] { left.getPath(), right.getPath(), out.getPath() });
		// Each key gets one bracketed left,right pair per matching row; c's two left rows give two
		// pairs, and b or d, found on one side only, leave the other slot empty.
		assertEquals(Arrays.asList("a\t[1,x]", "b\t[2,]", "c\t[3,][4,]", "d\t[,w]"),
				Files.readAllLines(new File(out, "part-r-00000").toPath()));
	}
}
