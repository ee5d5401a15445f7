package com.google.api.services.gtminternalclient;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectOnPackagesListRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectSetOptionsRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectSetOptionsResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientRequestProgressListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentCreateRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentCreateResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocumentListRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocumentListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientUpdateProjectProgressRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientUpdateProjectProgressResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientUserGetResponse;

/**
 * Service definition for Gtminternalclient (v1), the GTM service's internal API.
 *
 * <p>
 * Use {@link Builder} to build a client. Each resource group is reached through its method, e.g.
 * {@code client.projects().listOnPackages(request).execute()}.
 * </p>
 */
public class Gtminternalclient extends AbstractGoogleJsonClient {

  /**
   * The default encoded root URL of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://www.googleapis.com/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "gtminternalclient/v1/";

  /**
   * System property whose value, when set, replaces {@link #DEFAULT_ROOT_URL}, e.g.
   * {@code -Dgtminternalclient.rootUrl=http://127.0.0.1:8080/}.
   */
  public static final String ROOT_URL_PROPERTY = "gtminternalclient.rootUrl";

  /**
   * @param builder builder
   */
  Gtminternalclient(Builder builder) {
    super(builder);
  }

  /**
   * An accessor for creating requests from the CheckUser collection.
   */
  public CheckUser checkUser() {
    return new CheckUser();
  }

  /**
   * The "checkUser" collection of methods.
   */
  public class CheckUser {

    /**
     * Whether the signed-in user is registered with the service, and the user's e-mail.
     */
    public IsCurrentUserRegistered isCurrentUserRegistered() throws java.io.IOException {
      IsCurrentUserRegistered result = new IsCurrentUserRegistered();
      initialize(result);
      return result;
    }

    public class IsCurrentUserRegistered
        extends GtminternalclientRequest<GtminternalclientUserGetResponse> {

      private static final String REST_PATH = "checkUser";

      protected IsCurrentUserRegistered() {
        super(Gtminternalclient.this, "GET", REST_PATH, null,
            GtminternalclientUserGetResponse.class);
      }
    }
  }

  /**
   * An accessor for creating requests from the Projects collection.
   */
  public Projects projects() {
    return new Projects();
  }

  /**
   * The "projects" collection of methods.
   */
  public class Projects {

    /**
     * Lists the projects of the given packages.
     *
     * @param content the {@link GtminternalclientProjectOnPackagesListRequest}
     */
    public ListOnPackages listOnPackages(GtminternalclientProjectOnPackagesListRequest content)
        throws java.io.IOException {
      ListOnPackages result = new ListOnPackages(content);
      initialize(result);
      return result;
    }

    public class ListOnPackages extends GtminternalclientRequest<GtminternalclientProjectListResponse> {

      private static final String REST_PATH = "projects/listOnPackages";

      protected ListOnPackages(GtminternalclientProjectOnPackagesListRequest content) {
        super(Gtminternalclient.this, "POST", REST_PATH, content,
            GtminternalclientProjectListResponse.class);
      }
    }

    /**
     * Asks the service to bring the project's translation progress up to date.
     *
     * @param projectId id of the project
     * @param content the {@link GtminternalclientUpdateProjectProgressRequest}
     */
    public UpdateProgress updateProgress(String projectId,
        GtminternalclientUpdateProjectProgressRequest content) throws java.io.IOException {
      UpdateProgress result = new UpdateProgress(projectId, content);
      initialize(result);
      return result;
    }

    public class UpdateProgress
        extends GtminternalclientRequest<GtminternalclientUpdateProjectProgressResponse> {

      private static final String REST_PATH = "projects/{projectId}/updateProgress";

      /** Id of the project. */
      @Key
      private String projectId;

      protected UpdateProgress(String projectId,
          GtminternalclientUpdateProjectProgressRequest content) {
        super(Gtminternalclient.this, "POST", REST_PATH, content,
            GtminternalclientUpdateProjectProgressResponse.class);
        this.projectId = Preconditions.checkNotNull(projectId,
            "Required parameter projectId must be specified.");
      }
    }
  }

  /**
   * An accessor for creating requests from the Options collection.
   */
  public Options options() {
    return new Options();
  }

  /**
   * The "options" collection of methods.
   */
  public class Options {

    /**
     * Sets the project's options, such as its file uploading lock.
     *
     * @param projectId id of the project
     * @param content the {@link GtminternalclientProjectSetOptionsRequest}
     */
    public Set set(String projectId, GtminternalclientProjectSetOptionsRequest content)
        throws java.io.IOException {
      Set result = new Set(projectId, content);
      initialize(result);
      return result;
    }

    public class Set extends GtminternalclientRequest<GtminternalclientProjectSetOptionsResponse> {

      private static final String REST_PATH = "projects/{projectId}/options";

      /** Id of the project. */
      @Key
      private String projectId;

      protected Set(String projectId, GtminternalclientProjectSetOptionsRequest content) {
        super(Gtminternalclient.this, "POST", REST_PATH, content,
            GtminternalclientProjectSetOptionsResponse.class);
        this.projectId = Preconditions.checkNotNull(projectId,
            "Required parameter projectId must be specified.");
      }
    }
  }

  /**
   * An accessor for creating requests from the SourceDocuments collection.
   */
  public SourceDocuments sourceDocuments() {
    return new SourceDocuments();
  }

  /**
   * The "sourceDocuments" collection of methods.
   */
  public class SourceDocuments {

    /**
     * Uploads source documents to the project.
     *
     * @param projectId id of the project
     * @param content the {@link GtminternalclientSourceDocumentCreateRequest}
     */
    public Create create(String projectId, GtminternalclientSourceDocumentCreateRequest content)
        throws java.io.IOException {
      Create result = new Create(projectId, content);
      initialize(result);
      return result;
    }

    public class Create
        extends GtminternalclientRequest<GtminternalclientSourceDocumentCreateResponse> {

      private static final String REST_PATH = "projects/{projectId}/sourceDocuments";

      /** Id of the project. */
      @Key
      private String projectId;

      protected Create(String projectId, GtminternalclientSourceDocumentCreateRequest content) {
        super(Gtminternalclient.this, "POST", REST_PATH, content,
            GtminternalclientSourceDocumentCreateResponse.class);
        this.projectId = Preconditions.checkNotNull(projectId,
            "Required parameter projectId must be specified.");
      }
    }

    /**
     * Lists the project's source documents, a page at a time.
     *
     * @param projectId id of the project
     */
    public List list(String projectId) throws java.io.IOException {
      List result = new List(projectId);
      initialize(result);
      return result;
    }

    public class List extends GtminternalclientRequest<GtminternalclientSourceDocumentListResponse> {

      private static final String REST_PATH = "projects/{projectId}/sourceDocuments";

      /** Id of the project. */
      @Key
      private String projectId;

      /** Max number of items to be returned in a page. */
      @Key
      private Long maxResults;

      /** Token to specify next page in the list. */
      @Key
      private String pageToken;

      protected List(String projectId) {
        super(Gtminternalclient.this, "GET", REST_PATH, null,
            GtminternalclientSourceDocumentListResponse.class);
        this.projectId = Preconditions.checkNotNull(projectId,
            "Required parameter projectId must be specified.");
      }

      /** Max number of items to be returned in a page. */
      public List setMaxResults(Long maxResults) {
        this.maxResults = maxResults;
        return this;
      }

      /** Token to specify next page in the list. */
      public List setPageToken(String pageToken) {
        this.pageToken = pageToken;
        return this;
      }
    }
  }

  /**
   * An accessor for creating requests from the TranslatedDocuments collection.
   */
  public TranslatedDocuments translatedDocuments() {
    return new TranslatedDocuments();
  }

  /**
   * The "translatedDocuments" collection of methods.
   */
  public class TranslatedDocuments {

    /**
     * Lists the project's documents translated into one language.
     *
     * @param projectId id of the project
     * @param lang the target language
     * @param content the {@link GtminternalclientTranslatedDocumentListRequest}
     */
    public ListAll listAll(String projectId, String lang,
        GtminternalclientTranslatedDocumentListRequest content) throws java.io.IOException {
      ListAll result = new ListAll(projectId, lang, content);
      initialize(result);
      return result;
    }

    public class ListAll
        extends GtminternalclientRequest<GtminternalclientTranslatedDocumentListResponse> {

      private static final String REST_PATH = "projects/{projectId}/translatedDocuments/{lang}/listAll";

      /** Id of the project. */
      @Key
      private String projectId;

      /** The target language. */
      @Key
      private String lang;

      protected ListAll(String projectId, String lang,
          GtminternalclientTranslatedDocumentListRequest content) {
        super(Gtminternalclient.this, "POST", REST_PATH, content,
            GtminternalclientTranslatedDocumentListResponse.class);
        this.projectId = Preconditions.checkNotNull(projectId,
            "Required parameter projectId must be specified.");
        this.lang = Preconditions.checkNotNull(lang, "Required parameter lang must be specified.");
      }
    }
  }

  /**
   * An accessor for creating requests from the RequestProgresses collection.
   */
  public RequestProgresses requestProgresses() {
    return new RequestProgresses();
  }

  /**
   * The "requestProgresses" collection of methods.
   */
  public class RequestProgresses {

    /**
     * Lists the project's translation progress per target language.
     *
     * @param projectId id of the project
     */
    public List list(String projectId) throws java.io.IOException {
      List result = new List(projectId);
      initialize(result);
      return result;
    }

    public class List extends GtminternalclientRequest<GtminternalclientRequestProgressListResponse> {

      private static final String REST_PATH = "projects/{projectId}/requestProgresses";

      /** Id of the project. */
      @Key
      private String projectId;

      protected List(String projectId) {
        super(Gtminternalclient.this, "GET", REST_PATH, null,
            GtminternalclientRequestProgressListResponse.class);
        this.projectId = Preconditions.checkNotNull(projectId,
            "Required parameter projectId must be specified.");
      }
    }
  }

  /**
   * Builder for {@link Gtminternalclient}.
   *
   * <p>
   * Implementation is not thread-safe.
   * </p>
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder. The root URL is {@link #DEFAULT_ROOT_URL} unless the
     * system property {@link #ROOT_URL_PROPERTY} names another.
     *
     * @param transport HTTP transport, which should normally be a single shared instance
     * @param jsonFactory JSON factory, which may be a single shared instance
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(transport, jsonFactory, System.getProperty(ROOT_URL_PROPERTY, DEFAULT_ROOT_URL),
          DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
    }

    /** Builds a new instance of {@link Gtminternalclient}. */
    @Override
    public Gtminternalclient build() {
      return new Gtminternalclient(this);
    }

    @Override
    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }
  }
}
