package com.qsl.faar.protocol;

/**
 * The push registration the server holds for the user.
 */
public class UserPushDetail {
}
