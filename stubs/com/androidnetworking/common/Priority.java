// Stand-in for Fast Android Networking's Priority: not served here; request priority levels.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
