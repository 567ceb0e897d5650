package app.gson;

import com.google.gson.reflect.TypeToken;

import serial.gson.Gson;
import serial.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rest.ConverterFactory;
import rest.Retrofit;

import http.RequestBody;
import http.ResponseBody;

/**
 * Converter factory for JSON using Gson.
 */
public final class GsonConverterFactory extends ConverterFactory.ConverterFactoryEntry {

    /**
     * Backed by a Gson instance with default settings.
     */
    public static GsonConverterFactory createDefault() {
        return GsonConverterFactory.create(new Gson());
    }

    /**
     * Null is rejected here because the constructor does not check its argument.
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
    public ConverterFactory<?, RequestBody> requestBodyConverter(Type type,
                                                                 Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once, when the converter is created, and every conversion
        // reuses it.
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public ConverterFactory<ResponseBody, ?> responseBodyConverter(Type type,
                                                                   Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
