/*
 * Runs RunPair end to end in a separate JVM from target/classes, with an interactor and a solution
 * program as arguments. The run helper can type on its stdin and returns its stdout and stderr
 * once it exits. The tests check the echoed exchange, the -q flag, a typed line stopping both
 * programs, and the usage message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RunPairTest {
	// starts RunPair as a user does, optionally types a line on its stdin, returns {stdout, stderr}
	static String[] run(String typed, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home")
				+ File.separator + "bin" + File.separator + "java", "-cp", "target/classes", "RunPair"));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command);
		// SECRET is set to 37 for the RunPair process; the expected exchanges end at a guess of
		// 37.
		builder.environment().put("SECRET", "37");
		Process p = builder.start();
		if (typed != null) {
			// The pause gives RunPair time to start before the line is typed.
			Thread.sleep(500);
			p.getOutputStream().write(typed.getBytes());
			p.getOutputStream().flush();
		}
		assertTrue("RunPair did not end", p.waitFor(30, TimeUnit.SECONDS));
		return new String[] { new String(p.getInputStream().readAllBytes()),
				new String(p.getErrorStream().readAllBytes()) };
	}

	@Test
	public void relaysAndEchoesTheExchange() throws Exception {
		String[] out = run(null, "stubs/interactor.sh", "stubs/solution.sh");
		// The echo alternates the guesses 50, 25 and 37 with the replies <, > and =, then
		// RunPair's stop line.
		assertEquals("50\n<\n25\n>\n37\n=\nstop process Interact\n", out[0]);
		assertEquals("guessed in 3\n", out[1]);
		// a solution that writes much to stderr, then its answer, and exits at once
		File solution = File.createTempFile("solution", ".sh", new File("target"));
		solution.deleteOnExit();
		// 100000 bytes go to stderr before the answer, and the echo must still show 37.
		Files.writeString(solution.toPath(), "#!/bin/sh\nhead -c 100000 /dev/zero >&2\necho 37\n");
		solution.setExecutable(true);
		out = run(null, "stubs/interactor.sh", solution.getPath());
		assertEquals("37\nstop process Interact\n", out[0]);
	}

	@Test
	public void quietHidesTheEcho() throws Exception {
		String[] out = run(null, "stubs/interactor.sh", "stubs/solution.sh", "-q");
		assertEquals("", out[0]);
		assertEquals("guessed in 3\n", out[1]);
	}

	@Test
	public void typedLineStopsBoth() throws Exception {
		// A newline typed to RunPair stops the interactor first, then the solution.
		String[] out = run("\n", "/bin/cat", "/bin/cat");
		assertEquals("stop process Interact\nstop process solution\n", out[0]);
	}

	@Test
	public void usageWithOneArgument() throws Exception {
		String[] out = run(null, "stubs/interactor.sh");
		assertTrue(out[1].contains("Usage: <interactor.exe>"));
	}
}
