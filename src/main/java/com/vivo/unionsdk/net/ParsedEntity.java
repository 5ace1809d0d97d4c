package com.vivo.unionsdk.net;

/**
 * What a parser made of a server reply.
 */
public class ParsedEntity {
}
