// Stand-in for Fast Android Networking (not served here): the request priority the app passes.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
