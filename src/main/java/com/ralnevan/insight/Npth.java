package com.ralnevan.insight;

public class Npth {
}
