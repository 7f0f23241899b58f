package com.evravan.jewelflowpro.common.models;

public class ImageUpdate {
}
