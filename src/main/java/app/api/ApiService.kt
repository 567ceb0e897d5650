package app.api

import android.graphics.Bitmap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Calls to full URLs that the app's configs give at run time (update check, notices, register,
 * SMS and captcha), outside the PhoneApi interface. ManagerApiServices adds the token and app-info
 * headers to these too.
 */
interface ApiService {
    /**
     * The body comes back as Gson's tree (maps and lists); [convertToBaseResult] maps it onto a
     * bean.
     */
    @POST
    suspend fun post(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @HeaderMap appInfoMap: Map<String, String>,
        @Body bodyRequest: Any
    ): Response<Any>

    /**
     * An image answer, such as a graphical captcha.
     */
    @POST
    suspend fun getImage(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @HeaderMap appInfoMap: Map<String, String>,
        @Body body: Any
    ): Response<Bitmap>

    /**
     * [getImage] under the name UpdatePasswordViewModel calls.
     */
    @POST
    suspend fun getGraphicalCode(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @HeaderMap appInfoMap: Map<String, String>,
        @Body body: Any
    ): Response<Bitmap>
}
