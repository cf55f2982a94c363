// Stand-in for Cloud Firestore's EventListener: a result, or the error that stopped the query.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, Exception error);
}
