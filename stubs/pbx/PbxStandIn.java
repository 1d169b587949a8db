/*
 * PbxStandIn: plain stand-in of the PBX (the telephone system), not part of the program.
 * It serves "File > Open > PBX / external PBX" of COMmander Basic for tries and tests:
 * it listens on the loopback address only, reads one request line per connection
 * ("OWN" for the PBX itself, "EXTERN" for the external PBX behind it), answers with the
 * text of the matching configuration file and closes the connection.
 *
 * Start: java stubs/pbx/PbxStandIn.java PORT OWN.cfg [EXTERN.cfg]
 * (the program connects to PbxHost:PbxPort from commander.properties, default localhost:4711)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PbxStandIn
{
	public static void main(String[] args) throws IOException
	{
		if (args.length < 2)
		{
			System.err.println("usage: java stubs/pbx/PbxStandIn.java PORT OWN.cfg [EXTERN.cfg]");
			System.exit(2);
		}
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
		System.out.println("PbxStandIn listening on " + server.getLocalSocketAddress());
		while (true)
		{
			try (Socket s = server.accept())
			{
				String request = new BufferedReader(
					new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
				String file = "EXTERN".equals(request) ? ((args.length > 2) ? args[2] : null) : args[1];
				System.out.println(request + " -> " + file);
				if (file != null)
					s.getOutputStream().write(Files.readAllBytes(Paths.get(file)));
			}
			catch (IOException e)
			{
				System.err.println("PbxStandIn: " + e);
			}
		}
	}
}
