package com.bumptech.glide.load.data;

import androidx.annotation.NonNull;

/**
 * Hands out data rewound to its start (Glide's DataRewinder, under the name the in-tree copy uses).
 */
public interface e<T> {
    @NonNull
    T a();

    void b();

    interface a_2<T> {
        @NonNull
        e<T> a(@NonNull T t);

        @NonNull
        Class<T> a();
    }
}
