// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/** A config spec: its entries with defaults and ranges, read from and written to a TOML file by the loader. */
public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;
	private CommentedFileConfig config;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	/** Reads the file (if there is one), puts each missing or out-of-range value back to its default and writes the file. */
	public void load(Path file) {
		// Forge has no public load(Path): its loader reads the file and reloads it when it
		// changes, while this stub reads it once per call.
		try {
			Files.createDirectories(file.toAbsolutePath().getParent());
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		CommentedFileConfig read = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
		read.load();
		for (ConfigValue<?> value : values) {
			if (!value.valid(read.get(value.path)))
				read.set(value.path, value.defaultValue);
			if (value.comment != null)
				read.setComment(value.path, " " + value.comment);
		}
		read.save();
		read.close();
		config = read;
	}

	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder push(String path) {
			currentPath.add(path);
			return this;
		}

		/**
		 * With nothing pushed this throws IndexOutOfBoundsException; Forge's pop checks the count
		 * and throws IllegalArgumentException.
		 */
		public Builder pop() {
			currentPath.remove(currentPath.size() - 1);
			return this;
		}

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
			return add(new DoubleValue(path(path), defaultValue, min, max));
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(new IntValue(path(path), defaultValue, min, max));
		}

		/**
		 * Unlike Forge, which splits a dotted name into several segments, a name such as a.b stays
		 * one key here.
		 */
		private List<String> path(String last) {
			List<String> path = new ArrayList<>(currentPath);
			path.add(last);
			return path;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			value.comment = comment;
			comment = null;
			values.add(value);
			return value;
		}

		public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
			T object = consumer.apply(this);
			ForgeConfigSpec spec = new ForgeConfigSpec(values);
			for (ConfigValue<?> value : values)
				value.spec = spec;
			return Pair.of(object, spec);
		}
	}

	public abstract static class ConfigValue<T> {
		final List<String> path;
		final T defaultValue;
		String comment;
		ForgeConfigSpec spec;

		ConfigValue(List<String> path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
		}

		abstract boolean valid(Object raw);

		abstract T convert(Object raw);

		public T get() {
			if (spec == null || spec.config == null)
				throw new IllegalStateException("Cannot get config value before config is loaded.");
			return convert(spec.config.get(path));
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		private final double min, max;

		DoubleValue(List<String> path, double defaultValue, double min, double max) {
			super(path, defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		boolean valid(Object raw) {
			return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
		}

		@Override
		Double convert(Object raw) {
			return ((Number) raw).doubleValue();
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		private final int min, max;

		IntValue(List<String> path, int defaultValue, int min, int max) {
			super(path, defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		boolean valid(Object raw) {
			return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
		}

		@Override
		Integer convert(Object raw) {
			return ((Number) raw).intValue();
		}
	}
}
