package com.google.i18n.phonenumbers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Builds one ClassWriter, with its imports given out of order and one of them twice, writes the
 * class into the folder named on the command line and prints the written file's path.
 */
public final class ClassWriterExample {

  private ClassWriterExample() {
  }

  public static void main(String[] args) throws IOException {
    if (args.length != 1) {
      System.err.println("Usage: ClassWriterExample <output folder>");
      System.exit(2);
    }
    Files.createDirectories(Paths.get(args[0]));
    BuildMetadataProtoFromXml.ClassWriter.Builder builder =
        BuildMetadataProtoFromXml.ClassWriter.builder()
            .setOutputDir(args[0])
            .setCopyright(2024)
            .setJavadoc("Metadata of the regions served by this build.")
            .setModifiers("public final")
            .setName("RegionMetadata")
            .setBody("  static final int REGION_COUNT = 2;\n");
    builder.importsBuilder().add("java.util.Map", "java.util.HashMap", "java.util.Map");
    Path file = builder.build().writeToFile();
    System.out.println(file);
  }
}
