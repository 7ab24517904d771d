package com.mivoto.readsport.entity;

public class ChanngeCreateInfo {
}
