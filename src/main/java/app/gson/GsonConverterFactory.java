/*
 * Plugs Gson into Retrofit: for each declared type it looks up Gson's TypeAdapter and wraps it in
 * a converter that writes request bodies or reads response bodies as JSON.
 */
package app.gson;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converter factory for JSON using Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Uses a Gson instance with default settings.
     */
    public static GsonConverterFactory createDefault() {
        return GsonConverterFactory.create(new Gson());
    }

    /**
     * Rejects null up front with a NullPointerException; the public constructor makes no such
     * check.
     */
    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                 Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The annotations are ignored, so only the declared type decides which adapter is used.
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                   Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
