package com.dramebex.tv.domain.entities.notifications;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Clase para obterner datos de la notificacion abierta en el dispositivo
 */
public class PushNotification implements Serializable {
    @SerializedName("contentType")
    public int contentType;
    @SerializedName("idFicha")
    public String idFicha;
    @SerializedName("cardType")
    public int cardType;

    /**
     * Any positive content type means the notification points at content; zero, the default when
     * the field is absent, means none.
     */
    public boolean hasContent(){
        return contentType > 0;
    }

    /**
     * A content type of 1 is treated as a live streaming notification.
     */
    public boolean isLiveStreaming(){
        return contentType == 1;
    }
}
