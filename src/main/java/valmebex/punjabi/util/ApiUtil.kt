/*
 * Builds one shared Retrofit instance when the object is first used, with Gson for JSON bodies and
 * RxJava2 call adapters for reactive return types. The base URL comes from the
 * valmebex.api.base_url system property and falls back to CST.BASE_URL. The OkHttp client behind
 * it logs full request and response bodies. It gets its TLS socket factory from the platform's
 * default trust managers. Any failure while building that client is thrown as a RuntimeException
 * during object initialization.
 */
package valmebex.punjabi.util

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiUtil {

  /**
   * Built in the object's initializer, so getOkHttpClient runs once, and a failure there surfaces
   * on the first access to ApiUtil.
   */
  val retrofit: Retrofit =
      Retrofit.Builder()
          .baseUrl(System.getProperty("valmebex.api.base_url", CST.BASE_URL))
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .client(getOkHttpClient())
          .build()

  private fun getOkHttpClient(): OkHttpClient {

    val httpLoggingInterceptor = HttpLoggingInterceptor()
    val builder = OkHttpClient.Builder()
    // BODY logs the headers and full bodies of every request and response.
    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    builder.addInterceptor(httpLoggingInterceptor)

    configureSSL(builder)

    return builder.build()
  }

  private fun configureSSL(builder: OkHttpClient.Builder) {
    try {
      val trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      // A null KeyStore makes the factory use the platform's default trust store.
      trustManagerFactory.init(null as KeyStore?)
      val trustManagers = trustManagerFactory.trustManagers

      val sslContext = SSLContext.getInstance("TLS")
      sslContext.init(null, trustManagers, SecureRandom())
      val sslSocketFactory = sslContext.socketFactory
      // The cast takes the first trust manager to be the X509 one. If it is not, the
      // ClassCastException is wrapped by the catch below.
      builder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
    } catch (e: Exception) {
      throw RuntimeException(e)
    }
  }

  class MyManager : X509TrustManager {
    override fun checkClientTrusted(
      chain: Array<out X509Certificate>?,
      authType: String?
    ) {

    }

    override fun checkServerTrusted(
      chain: Array<out X509Certificate>?,
      authType: String?
    ) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
      return arrayOf()
    }
  }

  // accepts invalid/expired certificates
  private fun clientAllowAll(): OkHttpClient {
    try {
      // Create a trust manager that does not validate certificate chains
      val trustAllCerts = arrayOf<TrustManager>(MyManager())

      // Install the all-trusting trust manager
      val sc = SSLContext.getInstance("SSL")
      sc.init(null, trustAllCerts, SecureRandom())

      val logging = HttpLoggingInterceptor()
      logging.level = HttpLoggingInterceptor.Level.BODY

      return OkHttpClient.Builder()
          .sslSocketFactory(sc.socketFactory)
          .addInterceptor(logging)
          .hostnameVerifier { _, _ -> true }
          .build()
    } catch (e: Exception) {
      throw RuntimeException(e)
    }
  }
}
