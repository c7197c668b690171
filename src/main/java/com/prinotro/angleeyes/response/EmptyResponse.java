package com.prinotro.angleeyes.response;

/**
 * The data of a reply that carries nothing but its success.
 */
public class EmptyResponse {
}
