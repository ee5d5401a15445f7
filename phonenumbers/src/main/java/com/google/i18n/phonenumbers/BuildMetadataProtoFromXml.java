package com.google.i18n.phonenumbers;

import com.google.common.collect.ImmutableSortedSet;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Tool that turns the phone-number metadata into Java classes. Only the piece that writes one
 * class file is held here.
 */
public final class BuildMetadataProtoFromXml {

  private BuildMetadataProtoFromXml() {
  }

  /**
   * Describes one Java class to write; its outputDir says where. Instances are built through
   * {@link #builder()}.
   */
  abstract static class ClassWriter {
    abstract String outputDir();

    /** The year put in the copyright comment. */
    abstract Integer copyright();

    /** Fully qualified names, sorted and without duplicates. */
    abstract ImmutableSortedSet<String> imports();

    abstract String javadoc();

    abstract String modifiers();

    abstract String name();

    abstract String body();

    static Builder builder() {
      return new AutoValue_BuildMetadataProtoFromXml_ClassWriter.Builder();
    }

    /**
     * Writes the class to {@code <outputDir>/<name>.java}: the copyright comment, one import line
     * per import, the javadoc, then the class declaration around the body.
     *
     * @return the path of the written file
     */
    Path writeToFile() throws IOException {
      Path file = Paths.get(outputDir(), name() + ".java");
      try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
        writer.write(String.format("/*%n * Copyright (C) %d The Authors.%n */%n%n", copyright()));
        for (String importName : imports()) {
          writer.write(String.format("import %s;%n", importName));
        }
        if (!imports().isEmpty()) {
          writer.write(String.format("%n"));
        }
        writer.write(String.format("/**%n"));
        for (String line : javadoc().split("\n", -1)) {
          writer.write(String.format(" * %s%n", line));
        }
        writer.write(String.format(" */%n"));
        writer.write(String.format("%s class %s {%n", modifiers(), name()));
        writer.write(body());
        writer.write(String.format("}%n"));
      }
      return file;
    }

    abstract static class Builder {
      abstract Builder setOutputDir(String outputDir);

      abstract Builder setCopyright(Integer copyright);

      /** Imports added here are sorted and deduplicated when the writer is built. */
      abstract ImmutableSortedSet.Builder<String> importsBuilder();

      abstract Builder setJavadoc(String javadoc);

      abstract Builder setModifiers(String modifiers);

      abstract Builder setName(String name);

      abstract Builder setBody(String body);

      abstract ClassWriter autoBuild();

      /**
       * Fails with IllegalStateException naming every required property left unset.
       */
      ClassWriter build() {
        return autoBuild();
      }
    }
  }
}
