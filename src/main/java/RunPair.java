/*
 * Launches two programs and relays their standard streams byte by byte, so each one's output
 * becomes the other's input, echoing the traffic unless -q is given. The first argument is the
 * interactor, whose error stream is copied to ours. The second is the solution, whose error stream
 * is discarded. A single polling loop built on available() does all relaying, and both processes
 * are destroyed afterwards.
 */
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

class RunPair {
	static boolean quiet = false;

	/**
	 * exitValue throws IllegalThreadStateException while the process is alive, so reaching the
	 * next line means it has ended. A null process counts as not running.
	 */
	public static boolean isRunning(Process process) {
		if (process == null)
			return false;
		boolean running = true;
		try {
			process.exitValue();
			running = false;
		} catch (IllegalThreadStateException e) {
		}
		return running;
	}

	public static void terminateProcess(Process p, String name) {
		if (p != null) {
			if (isRunning(p)) {
				if (!quiet)
					System.out.println("stop process " + name);
				p.destroy();
			}
		}
	}

	public static boolean fileExists(String filename) {
		return (new File(filename).exists());
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Runs interaction with your hedgehog");
			System.err.println(
					"Usage: <interactor.exe> <executable-file-with-hedgehog-algo> [-q]");
			System.err.println("  -q = disable debug output");
			return;
		}
		// Only -q is recognised, at any position after the first argument; other extra arguments
		// are ignored.
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("-q"))
				quiet = true;
		}
		Process INTERACT, SOLUTION;
		INTERACT = (new ProcessBuilder(args[0])).start();
		try {
			SOLUTION = (new ProcessBuilder(args[1]))
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		} catch (Exception e) {
			// Without this, a failed solution launch would leave the interactor running.
			terminateProcess(INTERACT, "interact");
			throw e;
		}
		if (INTERACT != null && SOLUTION != null) {
			InputStream iINTERACT = INTERACT.getInputStream();
			OutputStream oINTERACT = INTERACT.getOutputStream();
			InputStream eINTERACT = INTERACT.getErrorStream();

			InputStream iSOLUTION = SOLUTION.getInputStream();
			OutputStream oSOLUTION = SOLUTION.getOutputStream();

			// relay bytes between the two processes until one exits (once the solution's
			// last output is passed on) or something is typed on our own stdin
			while (isRunning(INTERACT)
					&& (isRunning(SOLUTION) || iSOLUTION.available() > 0)
					&& System.in.available() == 0) {
				// Bytes meant for a solution that has exited stay unread. At most one byte moves
				// in each direction per pass, while the interactor's error output is drained
				// completely.
				if (iINTERACT.available() > 0 && isRunning(SOLUTION)) {
					int c = iINTERACT.read();
					oSOLUTION.write(c);
					oSOLUTION.flush();
					if (!quiet)
						System.out.print((char) c);
				}

				while (eINTERACT.available() > 0) {
					int c = eINTERACT.read();
					System.err.print((char) c);
				}

				if (iSOLUTION.available() > 0) {
					int c = iSOLUTION.read();
					oINTERACT.write(c);
					oINTERACT.flush();
					if (!quiet)
						System.out.print((char) c);
				}
			}
			// The pause gives both processes time to finish on their own before they are
			// destroyed.
			Thread.sleep(100);
			terminateProcess(INTERACT, "Interact");
			terminateProcess(SOLUTION, "solution");

		} else {
			System.err.println("Can not launch processes " + "INTERACT = "
					+ (INTERACT != null) + ", " + "SOLUTION = "
					+ (SOLUTION != null));
			terminateProcess(INTERACT, "interact");
			terminateProcess(SOLUTION, "solution");
		}
	}
}
