/*
 * Command-line entry point that Base64-encodes its text argument, or decodes a Base64 argument,
 * and prints the result.
 */
import java.io.IOException;

import com.soltato.mle2e.Base64Codec;

public class Base64Example extends Base64Codec {

	public static void main(String[] args) throws IOException {
		if (args.length == 2 && "encode".equals(args[0])) {
			System.out.println(encode(args[1]));
		} else if (args.length == 2 && "decode".equals(args[0])) {
			// Decoded bytes become text in the platform default charset.
			System.out.println(new String(decode(args[1])));
		} else {
			System.err.println("usage: Base64Example encode TEXT | decode BASE64");
			System.exit(2);
		}
	}

}
