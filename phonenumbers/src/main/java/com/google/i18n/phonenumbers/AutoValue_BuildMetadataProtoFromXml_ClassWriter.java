package com.google.i18n.phonenumbers;

import com.google.common.collect.ImmutableSortedSet;

final class AutoValue_BuildMetadataProtoFromXml_ClassWriter extends BuildMetadataProtoFromXml.ClassWriter {

  private final String outputDir;
  private final Integer copyright;
  private final ImmutableSortedSet<String> imports;
  private final String javadoc;
  private final String modifiers;
  private final String name;
  private final String body;

  /**
   * Nothing here checks for null, because the only caller, autoBuild, has already rejected any
   * unset value.
   */
  private AutoValue_BuildMetadataProtoFromXml_ClassWriter(
      String outputDir,
      Integer copyright,
      ImmutableSortedSet<String> imports,
      String javadoc,
      String modifiers,
      String name,
      String body) {
    this.outputDir = outputDir;
    this.copyright = copyright;
    this.imports = imports;
    this.javadoc = javadoc;
    this.modifiers = modifiers;
    this.name = name;
    this.body = body;
  }

  @Override
  String outputDir() {
    return outputDir;
  }

  @Override
  Integer copyright() {
    return copyright;
  }

  @Override
  ImmutableSortedSet<String> imports() {
    return imports;
  }

  @Override
  String javadoc() {
    return javadoc;
  }

  @Override
  String modifiers() {
    return modifiers;
  }

  @Override
  String name() {
    return name;
  }

  @Override
  String body() {
    return body;
  }

  @Override
  public String toString() {
    return "ClassWriter{"
        + "outputDir=" + outputDir + ", "
        + "copyright=" + copyright + ", "
        + "imports=" + imports + ", "
        + "javadoc=" + javadoc + ", "
        + "modifiers=" + modifiers + ", "
        + "name=" + name + ", "
        + "body=" + body
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The match is against any ClassWriter, read through its accessors rather than its fields, so
    // a different subclass holding the same seven values also counts as equal.
    if (o instanceof BuildMetadataProtoFromXml.ClassWriter) {
      BuildMetadataProtoFromXml.ClassWriter that = (BuildMetadataProtoFromXml.ClassWriter) o;
      // Fields are plain equals calls with no null guard; the Builder guarantees they are never
      // null.
      return this.outputDir.equals(that.outputDir())
          && this.copyright.equals(that.copyright())
          && this.imports.equals(that.imports())
          && this.javadoc.equals(that.javadoc())
          && this.modifiers.equals(that.modifiers())
          && this.name.equals(that.name())
          && this.body.equals(that.body());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, so field order changes
    // the result; after the first step h$ is 1000003 ^ outputDir.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= outputDir.hashCode();
    h$ *= 1000003;
    h$ ^= copyright.hashCode();
    h$ *= 1000003;
    h$ ^= imports.hashCode();
    h$ *= 1000003;
    h$ ^= javadoc.hashCode();
    h$ *= 1000003;
    h$ ^= modifiers.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= body.hashCode();
    return h$;
  }

  /**
   * Collects values across setter calls, and each setter returns this so calls can be chained
   * before autoBuild.
   */
  static final class Builder extends BuildMetadataProtoFromXml.ClassWriter.Builder {
    private String outputDir;
    private Integer copyright;
    /**
     * Imports arrive either through this builder or already built in imports; autoBuild gives the
     * builder priority.
     */
    private ImmutableSortedSet.Builder<String> importsBuilder;
    private ImmutableSortedSet<String> imports;
    private String javadoc;
    private String modifiers;
    private String name;
    private String body;
    Builder() {
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter.Builder setOutputDir(String outputDir) {
      if (outputDir == null) {
        throw new NullPointerException("Null outputDir");
      }
      this.outputDir = outputDir;
      return this;
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter.Builder setCopyright(Integer copyright) {
      if (copyright == null) {
        throw new NullPointerException("Null copyright");
      }
      this.copyright = copyright;
      return this;
    }

    @Override
    ImmutableSortedSet.Builder<String> importsBuilder() {
      // Created on first request, so repeated calls keep adding to the same builder; with natural
      // ordering the imports are sorted alphabetically.
      if (importsBuilder == null) {
        importsBuilder = ImmutableSortedSet.naturalOrder();
      }
      return importsBuilder;
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter.Builder setJavadoc(String javadoc) {
      if (javadoc == null) {
        throw new NullPointerException("Null javadoc");
      }
      this.javadoc = javadoc;
      return this;
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter.Builder setModifiers(String modifiers) {
      if (modifiers == null) {
        throw new NullPointerException("Null modifiers");
      }
      this.modifiers = modifiers;
      return this;
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter.Builder setBody(String body) {
      if (body == null) {
        throw new NullPointerException("Null body");
      }
      this.body = body;
      return this;
    }

    @Override
    BuildMetadataProtoFromXml.ClassWriter autoBuild() {
      // If importsBuilder was never requested and imports is still unset, the class gets an empty
      // import set rather than null. Imports are therefore never reported as missing.
      if (importsBuilder != null) {
        this.imports = importsBuilder.build();
      } else if (this.imports == null) {
        this.imports = ImmutableSortedSet.of();
      }
      if (outputDir == null
          || copyright == null
          || javadoc == null
          || modifiers == null
          || name == null
          || body == null) {
        StringBuilder missing = new StringBuilder();
        if (outputDir == null) {
          missing.append(" outputDir");
        }
        if (copyright == null) {
          missing.append(" copyright");
        }
        if (javadoc == null) {
          missing.append(" javadoc");
        }
        if (modifiers == null) {
          missing.append(" modifiers");
        }
        if (name == null) {
          missing.append(" name");
        }
        if (body == null) {
          missing.append(" body");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reaching this point means all seven values are non-null, which equals and hashCode depend
      // on.
      return new AutoValue_BuildMetadataProtoFromXml_ClassWriter(
          this.outputDir,
          this.copyright,
          this.imports,
          this.javadoc,
          this.modifiers,
          this.name,
          this.body);
    }
  }

}
