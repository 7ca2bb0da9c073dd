// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

/** A literal or translatable text with its style. */
public class MutableComponent implements Component {
	private final String literal;
	private final String key;
	private final Object[] args;
	private Style style = Style.f_131099_;

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	@Override
	public String getString() {
		if (literal != null)
			return literal;
		String pattern = Lang.get(key);
		return format(pattern == null ? key : pattern, args);
	}

	@Override
	public Style m_7383_() {
		return style;
	}

	/** setStyle */
	public MutableComponent m_130948_(Style style) {
		this.style = style;
		return this;
	}

	/** withStyle */
	public MutableComponent m_130940_(ChatFormatting format) {
		this.style = style.m_131157_(format);
		return this;
	}

	@Override
	public String toString() {
		// Minecraft's toString describes the component's contents and style; this one returns the
		// resolved text.
		return getString();
	}

	/** Fills %s, %n$s and %% as Minecraft's translations do; a component argument gives its string. */
	private static String format(String pattern, Object[] args) {
		StringBuilder out = new StringBuilder();
		int next = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			// A lone trailing % or an unknown conversion is copied as text here, where Minecraft
			// treats it as a format error.
			if (c != '%' || i + 1 >= pattern.length()) {
				out.append(c);
				continue;
			}
			char d = pattern.charAt(i + 1);
			if (d == '%') {
				out.append('%');
				i++;
			} else if (d == 's') {
				out.append(arg(args, next++));
				i++;
			} else if (Character.isDigit(d)) {
				int j = i + 1;
				while (j < pattern.length() && Character.isDigit(pattern.charAt(j)))
					j++;
				if (j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
					out.append(arg(args, Integer.parseInt(pattern.substring(i + 1, j)) - 1));
					i = j + 1;
				} else
					out.append(c);
			} else
				out.append(c);
		}
		return out.toString();
	}

	private static String arg(Object[] args, int i) {
		// An argument index out of range gives an empty string here; Minecraft reports a format
		// error instead.
		if (i < 0 || i >= args.length)
			return "";
		return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
	}

	/** The en_us translations: every assets/<namespace>/lang/en_us.json on the class path, read once. */
	static class Lang {
		private static Map<String, String> table;

		/**
		 * Only en_us files found on the class path are read, never another language or a resource
		 * pack, unlike the game's selected language.
		 */
		static synchronized String get(String key) {
			if (table == null)
				table = load();
			return table.get(key);
		}

		private static Map<String, String> load() {
			Map<String, String> map = new HashMap<>();
			try {
				ClassLoader cl = Thread.currentThread().getContextClassLoader();
				if (cl == null)
					cl = MutableComponent.class.getClassLoader();
				for (URL url : Collections.list(cl.getResources("assets"))) {
					if (url.getProtocol().equals("file")) {
						try (Stream<Path> files = Files.walk(Paths.get(url.toURI()), 3)) {
							for (Path p : (Iterable<Path>) files::iterator)
								if (p.getFileName().toString().equals("en_us.json") && p.getParent().getFileName().toString().equals("lang"))
									map.putAll(parse(Files.readString(p, StandardCharsets.UTF_8)));
						}
					} else if (url.getProtocol().equals("jar")) {
						JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
						for (var e : Collections.list(jar.entries()))
							if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
								try (InputStream in = jar.getInputStream(e)) {
									map.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
								}
					}
				}
			} catch (IOException | java.net.URISyntaxException e) {
				throw new RuntimeException("reading the lang files", e);
			}
			return map;
		}

		/** A flat JSON object of strings. */
		static Map<String, String> parse(String json) {
			Map<String, String> map = new HashMap<>();
			int[] pos = { json.indexOf('{') + 1 };
			while (true) {
				skip(json, pos);
				if (pos[0] >= json.length() || json.charAt(pos[0]) == '}')
					return map;
				String k = string(json, pos);
				skip(json, pos);
				pos[0]++; // ':'
				skip(json, pos);
				map.put(k, string(json, pos));
				skip(json, pos);
				if (pos[0] < json.length() && json.charAt(pos[0]) == ',')
					pos[0]++;
			}
		}

		private static void skip(String s, int[] pos) {
			while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0])))
				pos[0]++;
		}

		private static String string(String s, int[] pos) {
			StringBuilder b = new StringBuilder();
			int i = pos[0] + 1; // after the opening quote
			while (s.charAt(i) != '"') {
				char c = s.charAt(i++);
				if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
					case 'n' -> b.append('\n');
					case 't' -> b.append('\t');
					case 'r' -> b.append('\r');
					case 'b' -> b.append('\b');
					case 'f' -> b.append('\f');
					case 'u' -> {
						b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						i += 4;
					}
					default -> b.append(e);
					}
				} else
					b.append(c);
			}
			pos[0] = i + 1;
			return b.toString();
		}
	}
}
