/*
 * Writes a class through ClassWriter into a temporary folder and compares the file line by line,
 * then checks that build reports every required property left unset.
 */
package com.google.i18n.phonenumbers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassWriterTest {

  @Test
  void writesClassWithSortedDistinctImports(@TempDir Path dir) throws Exception {
    BuildMetadataProtoFromXml.ClassWriter.Builder builder =
        BuildMetadataProtoFromXml.ClassWriter.builder()
            .setOutputDir(dir.toString())
            .setCopyright(2013)
            .setJavadoc("Holds the metadata.")
            .setModifiers("public final")
            .setName("Metadata")
            .setBody("  int x;\n");
    // java.util.Set is given twice and before java.io.File, and the expected file has one import
    // line for each, in sorted order.
    builder.importsBuilder().add("java.util.Set", "java.io.File", "java.util.Set");

    Path file = builder.build().writeToFile();

    assertEquals(dir.resolve("Metadata.java"), file);
    List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
    assertEquals(List.of(
        "/*", " * Copyright (C) 2013 The Authors.", " */", "",
        "import java.io.File;", "import java.util.Set;", "",
        "/**", " * Holds the metadata.", " */",
        "public final class Metadata {", "  int x;", "}"), lines);
  }

  @Test
  void autoBuildNamesEveryMissingProperty() {
    BuildMetadataProtoFromXml.ClassWriter.Builder builder =
        BuildMetadataProtoFromXml.ClassWriter.builder()
            .setOutputDir("out")
            .setCopyright(2013)
            .setJavadoc("doc")
            .setModifiers("final");

    IllegalStateException e = assertThrows(IllegalStateException.class, builder::build);
    // Only name and body are unset, and the message lists them separated by spaces, in the order
    // the properties are declared.
    assertTrue(e.getMessage().endsWith(": name body"), e.getMessage());
  }
}
